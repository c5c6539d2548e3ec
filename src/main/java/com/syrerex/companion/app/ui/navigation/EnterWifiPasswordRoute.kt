/*
 * Builds the password-entry step of Wi-Fi onboarding from one route key and wires back, help and
 * success callbacks into EnterPasswordScreen. Back pops to the screen before pairing, help opens
 * the network-help screen, and success hands the key's id to CompleteWifiSetup.
 * HandleOnboardingNavigation gets the same view model instance and a route tagged SELECT_NETWORK.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.wifiSetup.EnterPasswordScreen
import com.syrerex.companion.nux.CompanionNuxProgress

/**
 * Renders the "Enter Wi-Fi Password" screen for an [Screens.Onboarding.WifiSetup.EnterWifiPassword] route key.
 *
 * On successful connection it advances onboarding via [OnboardingViewModel.navigateToNextOnboardingScreen].
 */
internal class EnterWifiPasswordRoute(
    private val navController: AppNavController,
    private val log: KmLog,
) : @Composable (Screens.Onboarding.WifiSetup.EnterWifiPassword) -> Unit {
    @Composable
    override fun invoke(key: Screens.Onboarding.WifiSetup.EnterWifiPassword) {
        val ssid = key.ssid
        // The key's id, not its ssid, is what the success callback and the onboarding route carry;
        // ssid and securityType only feed the screen.
        val id = key.id
        val securityType = key.securityType

        // One instance is shared by the success callback and HandleOnboardingNavigation below.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()

        EnterPasswordScreen(
            networkSSID = ssid,
            securityType = securityType,
            applianceId = id,
            backClicked = remember(navController) { PopBeforePairingRef(navController) },
            wifiSetupComplete = remember(log, onboardingViewModel, id) { CompleteWifiSetup(log, onboardingViewModel, id) },
            onHelp = remember(navController) { OpenNetworkHelp(navController) },
        )

        // This remember has no keys, so the route built on first composition stays fixed while
        // this composable remains in the composition.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(id, CompanionNuxProgress.SELECT_NETWORK) },
        )
    }
}
