/*
 * Renders the scan-and-set-ACR onboarding destination as a composable function object. It logs
 * entry, shows the screen with the appliance id, sku and deep-link params, and binds back and next
 * to action objects. Back pops to the screen before pairing, and next continues the flow through
 * the shared OnboardingViewModel. That view model then goes to HandleOnboardingNavigation.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.pairing.ScanAndSetAcrScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.nux.CompanionNuxProgress

internal class ScanAndSetAcrRoute(
  private val log: KmLog,
  private val navController: AppNavController,
) : @Composable (Screens.Onboarding.ScanAndSetAcrForAppliance) -> Unit {

    @Composable
    private fun show(destination: Screens.Onboarding.ScanAndSetAcrForAppliance) {
        // This runs on every recomposition, not just once per visit.
        log.i { "ScanAndSetAcrForAppliance" }

        val sharedViewModel: OnboardingViewModel = hiltViewModel()
        val applianceId = destination.applianceId
        // onNext uses FinishSetupAction, which calls continueOnboardingFlowIfStarted instead of
        // navigateToNextOnboardingScreen.
        ScanAndSetAcrScreen(
            applianceId = applianceId,
            sku = destination.sku,
            params = destination.deepLinkParams,
            onBackClicked =  PopBeforePairingFromScanAction(navController),
            onNext =  FinishSetupAction(sharedViewModel, applianceId),
        )

        // Unlike the probe routes, this NuxRoute also carries the deep-link params, under the
        // SET_SILABS_ACR step.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = sharedViewModel,
            route = remember { OnboardingViewModel.NuxRoute(applianceId, CompanionNuxProgress.SET_SILABS_ACR, destination.deepLinkParams) },
        )
    }

    @Composable
    override fun invoke(destination: Screens.Onboarding.ScanAndSetAcrForAppliance) =
        show(destination)
}
