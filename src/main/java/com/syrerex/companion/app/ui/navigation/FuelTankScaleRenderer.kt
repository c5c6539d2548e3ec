/*
 * Renders the fuel tank scale screen for the destination's appliance id and wires separate back
 * and completion callbacks to navigation.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController

class FuelTankScaleRenderer(
    private val navController: AppNavController
) {
    @Composable
    fun renderFuelTankScale(screen: Screens.Settings.FuelTankScale) {
        val id = screen.id

        // Back pops one entry, while completion returns to appliance settings, skipping any
        // screens stacked between them.
        com.syrerex.companion.app.ui.settings.GlobalTankScaleScreen(
            applianceId = id,
            backClicked = FuelTankPopBackAction(navController),
            onComplete = PopUpToApplianceSettingsAction(navController)
        )
    }
}
