/*
 * Drives a per-appliance onboarding sequence by storing the current step's route pattern in
 * ApplianceMetadataRepository and reading it back to resume. Each step leads to exactly one
 * successor, chosen from the current route. Every navigation goes through routeForAppliance, which
 * fills the appliance id into the pattern. A pattern it does not recognise means no navigation
 * takes place. When the sequence ends, the stored progress is cleared to null and control returns
 * to the pairing graph.
 */
package com.zensaro.companion.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.zensaro.appliance.fromModel
import com.zensaro.companion.app.ui.navigation.Screens
import com.zensaro.companion.app.ui.navigation.navigateToPairingGraph
import com.zensaro.nux.OnBoardingPrefs
import com.zensaro.pairing.GetAppliancePairingAction
import com.zensaro.util.ApplianceMetadataRepository
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val applianceMetadataRepository: ApplianceMetadataRepository,
    private val pairingAction: GetAppliancePairingAction,
    private val onBoardingPrefs: OnBoardingPrefs
) : ViewModel() {

    /**
     * Navigates to the onboarding screen for the given [route], else null
     */
    private fun navigateToRoute(
        navController: NavHostController,
        route: String,
        applianceId: String
    ) = routeForAppliance(route, applianceId)?.let { navController.navigate(it) }

    /**
     * Resumes at the saved step inside a coroutine. otherwise runs when nothing is saved, and also
     * when the saved pattern has no mapping in routeForAppliance, because navigateToRoute then
     * yields null.
     */
    fun continueOnboardingFlowIfStarted(
        navController: NavHostController,
        applianceId: String,
        otherwise: () -> Unit
    ) {
        viewModelScope.launch {
            val savedRoute =
                applianceMetadataRepository.getNuxProgress(applianceId)
            savedRoute?.let {
                navigateToRoute(
                    navController,
                    it,
                    applianceId
                )
            }
                ?: otherwise()
        }
    }

    /**
     * The route defaults to the current destination's pattern, so callers normally pass only the
     * controller and the appliance id.
     */
    fun navigateToNextOnboardingScreen(
        navController: NavHostController,
        applianceId: String,
        route: String = navController.currentDestination?.route ?: "",
    ) {
        // Matching uses contains rather than equality, and the first matching branch wins, so the
        // order of branches matters if one pattern contains another.
        val next = when {
            route.contains(Screens.Onboarding.WifiSetup.selectNetwork.route) ||
                    route.contains(Screens.Onboarding.WifiSetup.enterPassword.route) ||
                    route.contains(Screens.Onboarding.WifiSetup.connectedNetwork.route) ||
                    route.contains(Screens.Onboarding.WifiSetup.manualNetworkConnect.route) -> {
                // The branch skips the update screen only when onboarding is not yet complete and
                // the paired model resolves with isMartini true. A missing pairing or unknown
                // model counts as false, which leads to onboardingUpdate.
                val appliance = pairingAction.getAppliancePairing(applianceId)
                val isMartini =
                    appliance?.model?.let { com.zensaro.appliance.fromModel(it)?.isMartini } == true
                if (!onBoardingPrefs.isOnboardingComplete && isMartini) {
                    Screens.Onboarding.grantNotificationPermission
                } else {
                    Screens.Onboarding.onboardingUpdate
                }
            }

            route.contains(Screens.Onboarding.onboardingUpdate.route) -> {
                Screens.Onboarding.grantNotificationPermission
            }

            route.contains(Screens.Onboarding.grantNotificationPermission.route) -> {
                Screens.Onboarding.ProductRegistration.productRegistrationRationale
            }

            // The registration form and its rationale screen both lead to the tank scale step.
            route.contains(Screens.Onboarding.ProductRegistration.productRegistrationRationale.route) ||
                    route.contains(Screens.Onboarding.ProductRegistration.productRegistrationForm.route) -> {
                Screens.Onboarding.onboardingTankScale
            }

            route.contains(Screens.Onboarding.onboardingTankScale.route) -> {
                Screens.Onboarding.onboardingSetGrillName
            }

            route.contains(Screens.Onboarding.onboardingSetGrillName.route) -> {
                Screens.Onboarding.onboardingGetStarted
            }

            // Get started is the last step, so it falls through to the end-of-flow branch below,
            // just as unknown routes do.
            route.contains(Screens.Onboarding.onboardingGetStarted.route) -> {
                null
            }

            else -> null
        }
        // The pattern is stored, not the built route, so a later resume can feed it straight back
        // into routeForAppliance. Navigation happens at once, while the save runs later in a
        // coroutine.
        next?.let { nextScreen ->
            navigateToRoute(
                navController,
                nextScreen.route,
                applianceId
            )
            viewModelScope.launch {
                applianceMetadataRepository.saveNuxProgress(applianceId, nextScreen.route)
            }
        } ?: run {
            // Clearing the progress to null makes the next continueOnboardingFlowIfStarted call
            // run its otherwise callback.
            navController.navigateToPairingGraph()
            viewModelScope.launch {
                applianceMetadataRepository.saveNuxProgress(applianceId, null)
            }
        }
    }

    fun startOnboardingFlow(
        navController: NavHostController,
        applianceId: String,
        isPaired: Boolean,
        isSetupRequired: Boolean,
    ) {
        viewModelScope.launch {
            // An appliance that is neither paired nor in need of setup begins at Wi-Fi network
            // selection. Any other appliance gets the same notification-or-update choice used
            // after Wi-Fi setup.
            val route = if (!isPaired && !isSetupRequired) {
                com.zensaro.companion.app.ui.navigation.Screens.Onboarding.WifiSetup.selectNetwork
            } else {
                val appliance = pairingAction.getAppliancePairing(applianceId)
                val isMartini =
                    appliance?.model?.let { fromModel(it)?.isMartini } == true
                if (!onBoardingPrefs.isOnboardingComplete && isMartini) {
                    Screens.Onboarding.grantNotificationPermission
                } else {
                    Screens.Onboarding.onboardingUpdate
                }
            }
            navigateToRoute(navController, route.route, applianceId)
            // The save is awaited in the same coroutine, after the navigation call.
            applianceMetadataRepository.saveNuxProgress(applianceId, route.route)
        }
    }

    /**
     * Records a route without navigating. Storing a pattern that routeForAppliance does not map
     * makes a later resume fall back to otherwise.
     */
    fun updateNuxProgress(applianceId: String, route: String) {
        viewModelScope.launch {
            applianceMetadataRepository.saveNuxProgress(applianceId, route)
        }
    }
}
