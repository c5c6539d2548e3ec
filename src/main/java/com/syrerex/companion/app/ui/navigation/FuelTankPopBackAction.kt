/*
 * Wraps a navigation back-stack pop as a no-argument function the fuel tank scale screen calls on
 * back.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

class FuelTankPopBackAction(private val navController: AppNavController) : () -> Unit {
    override fun invoke() {
        popBackStack()
    }

    private fun popBackStack() {
        navController.popBackStack()
    }
}
