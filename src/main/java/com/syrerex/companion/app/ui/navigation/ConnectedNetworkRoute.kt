package com.syrerex.companion.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.KmLog
import com.syrerex.common.ui.navigation.AppNavController
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.app.ui.wifiSetup.WifiConnectedScreen
import com.syrerex.companion.nux.CompanionNuxProgress

/**
 * Renders the "Wi-Fi Connected" success screen for an [Screens.Onboarding.WifiSetup.ConnectedNetwork] route key.
 *
 * Back returns to the screen before pairing; Continue advances onboarding via
 * [OnboardingViewModel.navigateToNextOnboardingScreen].
 */
internal class ConnectedNetworkRoute(
    private val navController: AppNavController,
    private val log: KmLog,
) : @Composable (Screens.Onboarding.WifiSetup.ConnectedNetwork) -> Unit {
    @Composable
    override fun invoke(key: Screens.Onboarding.WifiSetup.ConnectedNetwork) {
        // This key's id is used as the ssid for the screen, the success callback and the target
        // route.
        val ssid = key.id

        // One instance is shared by the success callback and HandleOnboardingNavigation below.
        val onboardingViewModel: OnboardingViewModel = hiltViewModel()

        WifiConnectedScreen(
            applianceId = ssid,
            backClicked = remember(navController) { PopToPairingFromConnected(navController) },
            wifiSetupComplete = remember(log, onboardingViewModel, ssid) { OnWifiSetupComplete(log, onboardingViewModel, ssid) },
        )

        // Remembered without keys, so the target route keeps the first ssid seen in this
        // composition.
        HandleOnboardingNavigation(
            navController = navController,
            viewModel = onboardingViewModel,
            route = remember { OnboardingViewModel.NuxRoute(ssid, CompanionNuxProgress.SELECT_NETWORK) },
        )
    }
}
