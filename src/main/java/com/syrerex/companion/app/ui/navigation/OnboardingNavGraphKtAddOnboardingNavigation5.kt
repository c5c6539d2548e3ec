/*
 * Renders the software-update step of onboarding for one appliance. UpdateProgressScreen gets
 * callbacks that either continue onboarding through OnboardingViewModel or unwind navigation
 * through AppNavController. HandleOnboardingNavigation then receives the same view model and a
 * route tagged SOFTWARE_UPDATE. The invoke operator lets an instance be called directly with the
 * screen key.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.ota.UpdateProgressScreenEntryPoint
import com.syrerex.companion.app.ui.ota.UpdateProgressScreen
import com.syrerex.companion.nux.CompanionNuxProgress

internal class OnboardingNavGraphKtAddOnboardingNavigation5(
    private val log: KmLog,
    private val navController: AppNavController,
) {

    @Composable
    fun SoftwareUpdateContent(key: Screens.Onboarding.SoftwareUpdate) {
        val id = key.id
        val viewModel: OnboardingViewModel = hiltViewModel()
        val updateProgressScreenEntryPoint = UpdateProgressScreenEntryPoint.ONBOARDING
        // Reset logs first and then unwinds to the screen before pairing. Keying remember on log
        // and navController keeps one lambda instance across recompositions until either of them
        // changes.
        val onResetClicked =
            remember(log, navController) {
                {
                    log.i { "Software update reset requested" }
                    navController.popToScreenBeforePairing()
                }
            }
        // Back goes to the same place as reset but does not log. It is passed as a bound method
        // reference.
        val onPopToPairingPressed = remember(navController) { navController::popToScreenBeforePairing }
        // Continue passes false as the second argument, while the notification step's skip passes
        // true.
        val onOnboardingContinuePressed =
            remember(viewModel, id) { { viewModel.navigateToNextOnboardingScreen(id, false) } }
        // The contact-us callback ignores both of its arguments and only pops one entry off the
        // back stack.
        val onContactUsClicked: (Any?, Any?) -> Unit =
            remember(navController) { { _, _ -> navController.popBackStack() } }

        UpdateProgressScreen(
            applianceId = id,
            entryPoint = updateProgressScreenEntryPoint,
            handleReset = onResetClicked,
            backClicked = onPopToPairingPressed,
            onUpdateCompleteClicked = onOnboardingContinuePressed,
            showContactUs = onContactUsClicked,
        )

        // Pairs this appliance id with SOFTWARE_UPDATE, so HandleOnboardingNavigation gets this
        // step's progress value along with the id.
        val nuxRoute = remember {
            OnboardingViewModel.NuxRoute(applianceId = id, progress = CompanionNuxProgress.SOFTWARE_UPDATE)
        }
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = viewModel,
            route = nuxRoute,
        )
    }

    @Composable
    operator fun invoke(key: Screens.Onboarding.SoftwareUpdate) = SoftwareUpdateContent(key)
}
