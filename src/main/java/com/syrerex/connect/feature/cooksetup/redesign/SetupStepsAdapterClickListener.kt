/*
 * Wraps a view holder as a step-click function, passing each clicked step and the full step list
 * to onStepSelected.
 */
package com.syrerex.connect.feature.cooksetup.redesign

import com.syrerex.connect.feature.cooksetup.model.StepInformation

class SetupStepsAdapterClickListener(
    private val holder: SetupStepsItemViewHolder,
    private val stepInformations: List<StepInformation>
) : Function1<StepInformation, Unit> {
    override fun invoke(stepInformation: StepInformation) {
        holder.onStepSelected(stepInformation, stepInformations)
    }

}
