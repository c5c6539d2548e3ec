package com.syrerex.companion.app.ui.navigation

import org.lighthousegames.logging.KmLog
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Success callback for Wi-Fi setup */
internal class OnWifiSetupComplete(
    private val log: KmLog,
    private val onboardingViewModel: OnboardingViewModel,
    private val ssid: String,
) : () -> Unit {
    /**
     * Logs before advancing. ssid is the ConnectedNetwork key's id and is forwarded with isSilabsAppliance
     * = false.
     */
    override fun invoke() {
        log.i {
            "Wi-fi setup complete.  Continue to GrantNotificationPermission screen."
        }
        onboardingViewModel.navigateToNextOnboardingScreen(ssid, isSilabsAppliance = false)
    }
}
