package com.syrerex.companion.app.ui.navigation

import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/**
 * Advances to the next onboarding step via the shared [OnboardingViewModel].
 */
internal class ContinueOnboarding(
    private val onboardingViewModel: OnboardingViewModel,
    private val ssid: String,
) : () -> Unit {
    /**
     * Like the Wi-Fi success callbacks but without logging. It always passes isSilabsAppliance = false.
     */
    override fun invoke() = onboardingViewModel.navigateToNextOnboardingScreen(ssid, isSilabsAppliance = false)
}
