/*
 * Composable renderer that shows the appliance time and time-zone sync screen for the route's id,
 * with back popping one destination off the stack.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.settings.SyncApplianceTimeAndTimeZoneScreen

class RenderSyncLocalTimeZone(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.SyncLocalTimeZone) -> Unit {
    @Composable
    override fun invoke(screen: Screens.Settings.SyncLocalTimeZone) {
        SyncApplianceTimeAndTimeZoneScreen(
            applianceId = screen.id,
            backClicked = { navController.popBackStack() },
        )
    }
}
