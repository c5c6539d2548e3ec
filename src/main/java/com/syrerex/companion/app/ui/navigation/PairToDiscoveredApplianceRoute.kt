/*
 * Hosts pairing for a device chosen on the repair screen, then picks a destination by trying
 * back-stack pops in a fixed order. The pops run inside the when conditions, so they change the
 * stack as they are tested. Example: with stack Appliances, ApplianceDetails, ApplianceRePair,
 * this route, the SoftwareUpdate pop fails and the ApplianceDetails pop succeeds. That ends the
 * second condition, and the else branch opens the appliances tab. With no SoftwareUpdate,
 * ApplianceDetails or ApplianceSettings entries, ApplianceRePair is popped instead.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel
import com.syrerex.companion.app.ui.appliances.pairing.repair.PairToDiscoveredAppliance
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.nux.CompanionNuxProgress
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Content of the [Screens.PairToDiscoveredAppliance] route.
 *
 * On success:
 *  * If SoftwareUpdate is in the back stack, pop it and advance to SelectNetwork.
 *  * Else, if neither ApplianceDetails nor ApplianceSettings could be popped, pop
 *    [Screens.ApplianceRePair].
 *  * Otherwise navigate to the appliances tab.
 */
internal class PairToDiscoveredApplianceRoute(
    private val storeOwner: ViewModelStoreOwner,
    private val log: KmLog,
    private val navController: AppNavController,
) {
    // ── Content ───────────────────────────────────────────────────────────────

    @Composable
    internal fun PairToDiscoveredApplianceContent(it: Screens.PairToDiscoveredAppliance) {
        // The same instance goes to the screen, the SoftwareUpdate branch and
        // HandleOnboardingNavigation.
        val onboardingViewModel = hiltViewModel<OnboardingViewModel>()

        // The repair view model comes from storeOwner, so it is not tied to this entry's lifetime.
        PairToDiscoveredAppliance(
            appliancesRepairViewModel = hiltViewModel<AppliancesRepairViewModel>(viewModelStoreOwner = storeOwner),
            onboardingViewModel = onboardingViewModel,
            onPairingSucceeded = { applianceId ->
                log.d { "PairToDiscoveredAppliance.onPairingSucceeded - applianceId -> $applianceId" }
                when {
                    // A true result ends the when, so no later pop is tried.
                    navController.popBackStack(Screens.Onboarding.SoftwareUpdate::class, inclusive = true) -> {
                        log.d { "PairToDiscoveredAppliance.onPairingSucceeded - pop SoftwareUpdate, navigate to WifiSetup" }
                        onboardingViewModel.navigateTo(applianceId, CompanionNuxProgress.SELECT_NETWORK)
                    }
                    // The && short-circuits: once ApplianceDetails is popped, ApplianceSettings is
                    // left on the stack and the else branch runs.
                    !navController.popBackStack(Screens.ApplianceDetails::class, inclusive = true) &&
                        !navController.popBackStack(Screens.Settings.ApplianceSettings::class, inclusive = true) -> {
                        log.d { "PairToDiscoveredAppliance.onPairingSucceeded - popBackStack including Screens.ApplianceRePair" }
                        navController.popBackStack(Screens.ApplianceRePair::class, inclusive = true)
                    }
                    else -> {
                        log.d { "PairToDiscoveredAppliance.onPairingSucceeded - navigate to appliances tab" }
                        navController.navigateToTab(Screens.Appliances())
                    }
                }
            },
            onPairingFailed = { navController.popBackStack() },
            closePairingFlow = { navController.popToRoot() },
        )

        // No onPairingRequired is passed here, unlike the PairToAppliance route.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = null,
        )
    }
}
