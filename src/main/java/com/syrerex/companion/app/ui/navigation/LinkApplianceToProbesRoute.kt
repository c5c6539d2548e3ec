/*
 * Renders the link-appliance-to-probes onboarding destination as a composable function object. It
 * shows the screen, binds the screen's next, back and done callbacks to small action objects, and
 * passes the same view model to HandleOnboardingNavigation. The next and done actions call that
 * view model with the destination id, differing only in the isSilabsAppliance flag. The back
 * action goes through navController instead.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesScreen
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.nux.CompanionNuxProgress

internal class LinkApplianceToProbesRoute(
  private val navController: AppNavController,
) : @Composable (Screens.Onboarding.LinkApplianceToProbes) -> Unit {

    @Composable
    private fun show(destination: Screens.Onboarding.LinkApplianceToProbes) {
        val id = destination.id
        // One instance feeds both step actions and HandleOnboardingNavigation, so they all act on
        // the same view model.
        val sharedViewModel: OnboardingViewModel = hiltViewModel()

        LinkApplianceToProbesScreen(
            applianceId = destination.id,
            entryContext = destination.entryContext,
            onNextClicked = AdvanceStepAction(sharedViewModel, id),
            backClicked = PopBeforePairingFromProbesAction(navController),
            onDoneClicked = FinishStepAction(sharedViewModel, id),
        )

        // remember has no keys, so the NuxRoute built on first composition is reused even if
        // destination.id later changes.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = sharedViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.LINK_APPLIANCE_TO_PROBES) },
        )
    }

    @Composable
    override fun invoke(destination: Screens.Onboarding.LinkApplianceToProbes) =
        show(destination)
}
