/*
 * Builds the manual Wi-Fi connect step of onboarding from one route key and wires back, help and
 * success callbacks into ManualWifiConnectScreen. Back pops to the screen before pairing, help
 * opens network help, and success logs and then advances through OnWifiSetupCompleteManual.
 */
package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.wifiSetup.ManualWifiConnectScreen
import com.syrerex.companion.nux.CompanionNuxProgress

/**
 * Renders the "Manual Wi-Fi Connect" screen for an [Screens.Onboarding.WifiSetup.ManualNetworkConnect] route key.
 *
 * On successful connection it advances onboarding via [OnboardingViewModel.navigateToNextOnboardingScreen].
 */
internal class ManualNetworkConnectRoute(
    private val navController: AppNavController,
    private val log: KmLog,
) : @Composable (Screens.Onboarding.WifiSetup.ManualNetworkConnect) -> Unit {
    @Composable
    override fun invoke(key: Screens.Onboarding.WifiSetup.ManualNetworkConnect) {
        // Holds the key's id, which is both the screen's applianceId and the id in the onboarding
        // route.
        val ssid = key.id

        // One instance is shared by the success callback and HandleOnboardingNavigation below.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()

        // Each callback is remembered against the values it captures, so recomposition reuses the
        // same instance until one of them changes.
        ManualWifiConnectScreen(
            applianceId = ssid,
            backClicked = remember(navController) { PopToPairingFromManual(navController) },
            wifiSetupComplete = remember(log, onboardingViewModel, ssid) { OnWifiSetupCompleteManual(log, onboardingViewModel, ssid) },
            onHelp = remember(navController) { OpenNetworkHelpManual(navController) },
        )

        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(ssid, CompanionNuxProgress.SELECT_NETWORK) },
        )
    }
}
