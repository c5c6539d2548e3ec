/*
 * Renders the rationale shown before product registration and maps its three buttons to
 * navigation. Continue pushes the registration form for the same appliance and source flow, skip
 * asks the onboarding view model for the next screen, and back pops to the screen before pairing.
 * The same kind of progress marker the form screen uses is then passed to
 * HandleOnboardingNavigation.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.registration.ProductRegistrationRationaleScreen
import com.syrerex.companion.nux.CompanionNuxProgress

/**
 * Composable for [Screens.Onboarding.ProductRegistrationRationale].
 */
internal class ProductRegistrationRationaleRoute(
    private val navController: AppNavController,
) {
    @Composable
    fun renderProductRegistrationRationale(
        screen: Screens.Onboarding.ProductRegistrationRationale,
    ) {
        val applianceId = screen.id
        val source = screen.sourceFlow
        val authenticatedNavigationEntryViewModel = hiltViewModel<OnboardingViewModel>()

        // This is the same call the form screen's skip makes, with isSilabsAppliance set to true.
        val skipRationaleAction =
            remember(authenticatedNavigationEntryViewModel, applianceId) {
                { authenticatedNavigationEntryViewModel.navigateToNextOnboardingScreen(applianceId, isSilabsAppliance = true) }
            }
        val popThisScreenAction = remember(navController) { navController::popToScreenBeforePairing }
        // The keys include source because the lambda captures it for the pushed form route.
        val executeRationaleProgression =
            remember(
                navController,
                applianceId,
                source,
            ) {
                {
                    navController.navigate(
                        Screens.Onboarding.ProductRegistrationForm(id = applianceId, sourceFlow = source),
                    )
                }
            }
        // isUs is fixed to true here, so this route never passes any other value for it.
        ProductRegistrationRationaleScreen(
            applianceId,
            isUs = true,
            onContinue = executeRationaleProgression,
            backClicked = popThisScreenAction,
            skipClicked = skipRationaleAction,
        )
        // Uses the PRODUCT_REGISTRATION step, the same one the form route reports.
        val progressState =
            remember {
                OnboardingViewModel.NuxRoute(applianceId, CompanionNuxProgress.PRODUCT_REGISTRATION)
            }
        HandleOnboardingNavigation(navController, authenticatedNavigationEntryViewModel, progressState)
    }
}
