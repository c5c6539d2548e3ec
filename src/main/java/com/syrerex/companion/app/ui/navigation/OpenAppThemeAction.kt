/*
 * Zero-argument action that, when invoked, navigates to the app theme settings screen.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

class OpenAppThemeAction(private val navController: AppNavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screens.Settings.AppTheme())
    }
}
