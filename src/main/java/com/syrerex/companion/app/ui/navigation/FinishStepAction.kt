package com.syrerex.companion.app.ui.navigation

import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel

/** Moves [LinkApplianceToProbesScreen] on to the next onboarding screen, marked as complete. */
internal class FinishStepAction(
  private val sharedViewModel: OnboardingViewModel,
  private val id: String,
) : () -> Unit {

    /**
     * Same navigation as AdvanceStepAction, differing only in passing isSilabsAppliance = true.
     */
    fun finishStep() {
        sharedViewModel.navigateToNextOnboardingScreen(id, isSilabsAppliance = true)
    }

    override fun invoke() {
        finishStep()
    }
}
