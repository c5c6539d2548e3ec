/*
 * Wraps the end of Wi-Fi setup as a no-argument function: invoking it logs completion, then asks
 * the onboarding view model for the next screen.
 */
package com.syrerex.companion.app.ui.navigation

import org.lighthousegames.logging.KmLog
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Advances to the next onboarding screen once Wi-Fi setup is complete. */
internal class CompleteWifiSetupAction(
  private val log: KmLog,
  private val sharedViewModel: OnboardingViewModel,
  private val applianceId: String,
) : () -> Unit {

    fun completeWifiSetup() {
        log.i { "Wi-fi setup complete.  Continue to GrantNotificationPermission screen." }
        // Passes isSilabsAppliance = false, the same flag AdvanceStepAction uses.
        sharedViewModel.navigateToNextOnboardingScreen(applianceId, isSilabsAppliance = false)
    }

    override fun invoke() {
        completeWifiSetup()
    }
}
