package com.syrerex.companion.app.ui.navigation

import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Continues the onboarding flow from [ScanAndSetAcrScreen]. */
internal class FinishSetupAction(
  private val sharedViewModel: OnboardingViewModel,
  private val applianceId: String,
) : () -> Unit {

    /**
     * Unlike the other forward actions, this calls continueOnboardingFlowIfStarted and passes no
     * isSilabsAppliance flag.
     */
    fun finishSetup() {
        sharedViewModel.continueOnboardingFlowIfStarted(applianceId)
    }

    override fun invoke() {
        finishSetup()
    }
}
