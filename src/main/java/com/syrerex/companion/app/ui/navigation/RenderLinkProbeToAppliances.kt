/*
 * Composable renderer that turns a LinkProbeToAppliances route into its screen, passing the
 * route's id as the appliance id along with its entry context, and popping one destination on
 * back.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesScreen
import com.syrerex.connect.R

class RenderLinkProbeToAppliances(private val navController: AppNavController) :
    @Composable
    (Screens.Settings.LinkProbeToAppliances) -> Unit {
    @Composable
    override fun invoke(screen: Screens.Settings.LinkProbeToAppliances) {
        LinkProbeToAppliancesScreen(
            title = LocalContext.current.getString(R.string.settings),
            applianceId = screen.id,
            entryContext = screen.entryContext,
            backClicked = { navController.popBackStack() },
        )
    }
}
