/*
 * Builds the app theme settings screen for its destination and gives it a back action bound to
 * this renderer's navigation controller.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController

class AppThemeRenderer(
    private val navController: AppNavController
) {
    @Composable
    fun renderAppTheme(it: Screens.Settings.AppTheme) {
        com.syrerex.companion.app.ui.settings.AppThemeScreen(
            AppThemePopBackAction(
                navController
            )
        )
    }
}
