package com.syrerex.companion.app.ui.navigation

import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Moves [LinkApplianceToProbesScreen] on to the next onboarding screen. */
internal class AdvanceStepAction(
  private val sharedViewModel: OnboardingViewModel,
  private val id: String,
) : () -> Unit {

    /**
     * Passes isSilabsAppliance = false, so the step stays unfinished; FinishStepAction is the completing
     * counterpart.
     */
    fun advanceStep() {
        sharedViewModel.navigateToNextOnboardingScreen(id, isSilabsAppliance = false)
    }

    override fun invoke() {
        advanceStep()
    }
}
