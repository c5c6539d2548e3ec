/*
 * Renders the grill-naming step of onboarding. CustomGrillNameScreen edits the name for the
 * appliance id, finishing advances onboarding through OnboardingViewModel, and back unwinds to the
 * screen before pairing. HandleOnboardingNavigation is then called with the same view model and a
 * GRILL_NAME route.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.settings.CustomGrillNameScreen
import com.syrerex.companion.nux.CompanionNuxProgress

internal class OnboardingNavGraphKtAddOnboardingNavigation7(
    private val navController: AppNavController,
) {

    @Composable
    fun SetGrillNameContent(key: Screens.Onboarding.SetGrillName) {
        val id = key.id
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()
        val moveToNextScreen =
            remember(onboardingViewModel, id) {
                { onboardingViewModel.navigateToNextOnboardingScreen(id, false) }
            }
        val onPopToPairingPress = remember(navController) { navController::popToScreenBeforePairing }
        // In this onboarding use, useDarkTheme is fixed to true.
        CustomGrillNameScreen(
            applianceId = id,
            onComplete = moveToNextScreen,
            backClicked = onPopToPairingPress,
            useDarkTheme = true,
        )
        val nuxRoute =
            remember {
                OnboardingViewModel.NuxRoute(applianceId = id, progress = CompanionNuxProgress.GRILL_NAME)
            }
        // The arguments are positional (navController, view model, route), and no onBeforeNavigate
        // callback is given.
        HandleOnboardingNavigation(navController, onboardingViewModel, nuxRoute)
    }

    @Composable
    operator fun invoke(key: Screens.Onboarding.SetGrillName) = SetGrillNameContent(key)
}
