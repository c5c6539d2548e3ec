/*
 * Forwards a step click and its step list to the adapter's listener.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.model.StepInformation

class OnStepClick(private val adapter: CookSetupAdapter) : (StepInformation, List<StepInformation>) -> Unit {

    override fun invoke(step: StepInformation, steps: List<StepInformation>) {
        // A null listener drops the click.
        adapter.stepClickListener?.onStepClicked(step, steps)
    }
}
