/*
 * Renders the link-probe-to-appliances onboarding destination the same way as
 * LinkApplianceToProbesRoute. It shows the screen with callbacks bound to action objects over one
 * shared OnboardingViewModel, then hands that view model to HandleOnboardingNavigation with a
 * NuxRoute for this step. Back pops through navController to the screen before pairing.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.nux.CompanionNuxProgress

internal class LinkProbeToAppliancesRoute(
    private val navController: AppNavController,
) : @Composable (Screens.Onboarding.LinkProbeToAppliances) -> Unit {

    @Composable
    private fun show(destination: Screens.Onboarding.LinkProbeToAppliances) {
        val id = destination.id
        val sharedViewModel: OnboardingViewModel = hiltViewModel()

        // Skip is wired to FinishStepAction, which passes isSilabsAppliance = true, while next
        // uses AdvanceStepAction with false.
        LinkProbeToAppliancesScreen(
            applianceId = id,
            entryContext = destination.entryContext,
            onNextStep = AdvanceStepAction(sharedViewModel, id),
            backClicked = PopBeforePairingFromProbesAction(navController),
            onSkip = FinishStepAction(sharedViewModel, id),
        )

        // The remembered NuxRoute is built once and is not rebuilt when id changes.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = sharedViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.LINK_PROBE_TO_APPLIANCES) },
        )
    }

    @Composable
    override fun invoke(destination: Screens.Onboarding.LinkProbeToAppliances) =
        show(destination)
}
