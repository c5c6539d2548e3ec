/*
 * Zero-argument action that pops the top destination off the navigation back stack.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

class PopBackStackAction(private val navController: AppNavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
