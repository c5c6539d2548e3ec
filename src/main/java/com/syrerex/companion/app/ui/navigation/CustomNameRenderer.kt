/*
 * Renders the custom appliance name screen for the destination's appliance id and wires its back
 * and completion callbacks to navigation.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController

class CustomNameRenderer(
    private val navController: AppNavController
) {
    @Composable
    fun renderCustomName(screen: Screens.Settings.CustomName) {
        val id = screen.id

        // Back and completion both pop a single entry here, unlike the fuel tank screen, whose
        // completion pops up to appliance settings.
        com.syrerex.companion.app.ui.settings.CustomGrillNameScreen(
            applianceId = id,
            backClicked = CustomNamePopBackAction(navController),
            onComplete = CustomNameSecondPopBackAction(navController)
        )
    }
}
