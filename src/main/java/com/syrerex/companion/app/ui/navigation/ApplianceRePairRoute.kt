package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.pairing.repair.ApplianceRepairScreen

/**
 * Content of the [Screens.ApplianceRePair] route: shows the repair screen and forwards a
 * selected device to [Screens.PairToDiscoveredAppliance].
 */
internal class ApplianceRePairRoute(
    private val navController: AppNavController,
) {
    // ── Content ───────────────────────────────────────────────────────────────

    @Composable
    internal fun ApplianceRePairContent(it: Screens.ApplianceRePair) {
        // PairToDiscoveredAppliance is pushed on top with default arguments, so ApplianceRePair
        // stays beneath it for that route's success handler to pop.
        ApplianceRepairScreen(
            backClicked = { navController.popBackStack() },
            onScannedApplianceClicked = { navController.navigate(Screens.PairToDiscoveredAppliance()) },
        )
    }
}
