/*
 * Completion callback that asks the navigation controller to pop up to the appliance settings
 * destination.
 */
package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.AppNavController

class PopUpToApplianceSettingsAction(private val navController: AppNavController) : () -> Unit {

    override fun invoke() {
        popUpToApplianceSettings()
    }

    private fun popUpToApplianceSettings() {
        navController.popUpTo(Screens.Settings.ApplianceSettings::class, false)
    }
}
