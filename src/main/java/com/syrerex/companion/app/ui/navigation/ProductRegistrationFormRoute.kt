/*
 * Renders the product registration form for one appliance during onboarding and turns its
 * callbacks into navigation. Finishing or skipping the form both hand control to the onboarding
 * view model, and back pops out to the screen before pairing. That same view model is then given
 * to HandleOnboardingNavigation along with a progress marker for this step.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.registration.ProductRegistrationFormScreen
import com.syrerex.companion.nux.CompanionNuxProgress

/**
 * Composable for [Screens.Onboarding.ProductRegistrationForm].
 */
internal class ProductRegistrationFormRoute(
    private val navController: AppNavController,
) {
    @Composable
    fun renderProductRegistrationForm(
        screen: Screens.Onboarding.ProductRegistrationForm,
    ) {
        val applianceId = screen.id
        val source = screen.sourceFlow
        // Obtained through Hilt for the current ViewModelStoreOwner; the callbacks below and
        // HandleOnboardingNavigation all use this one instance.
        val authenticatedNavigationEntryViewModel = hiltViewModel<OnboardingViewModel>()

        // Both actions call the same view model method. Only isSilabsAppliance differs: false for
        // moving on from the form, true for skipping it.
        val proceedToNextScreenAction =
            remember(authenticatedNavigationEntryViewModel, applianceId) {
                { authenticatedNavigationEntryViewModel.navigateToNextOnboardingScreen(applianceId, isSilabsAppliance = false) }
            }
        // Keyed on the view model and appliance id, so the screen gets the same lambda across
        // recompositions until either of them changes.
        val skipFormAction =
            remember(authenticatedNavigationEntryViewModel, applianceId) {
                {
                    authenticatedNavigationEntryViewModel.navigateToNextOnboardingScreen(
                        applianceId,
                        isSilabsAppliance = true,
                    )
                }
            }
        val popThisScreenAction =
            remember(navController) { navController::popToScreenBeforePairing }
        ProductRegistrationFormScreen(
            source,
            applianceId,
            onProductRegistered = proceedToNextScreenAction,
            onSkip = skipFormAction,
            backClicked = popThisScreenAction,
        )
        // Marks this appliance as being at the PRODUCT_REGISTRATION step.
        val progressState =
            remember {
                OnboardingViewModel.NuxRoute(applianceId, CompanionNuxProgress.PRODUCT_REGISTRATION)
            }
        HandleOnboardingNavigation(navController, authenticatedNavigationEntryViewModel, progressState)
    }
}
