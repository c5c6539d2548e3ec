package com.syrerex.companion.app.ui.navigation

import org.lighthousegames.logging.KmLog
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Success callback for Wi-Fi setup */
internal class OnWifiSetupCompleteManual(
    private val log: KmLog,
    private val onboardingViewModel: OnboardingViewModel,
    private val ssid: String,
) : () -> Unit {
    /**
     * Same behaviour as OnWifiSetupComplete. ssid comes from the ManualNetworkConnect key's id and
     * is sent with isSilabsAppliance = false.
     */
    override fun invoke() {
        log.i {
            "Wi-fi setup complete.  Continue to GrantNotificationPermission screen."
        }
        onboardingViewModel.navigateToNextOnboardingScreen(ssid, isSilabsAppliance = false)
    }
}
