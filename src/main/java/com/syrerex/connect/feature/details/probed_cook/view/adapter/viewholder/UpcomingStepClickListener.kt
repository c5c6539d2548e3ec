/*
 * Wraps a cook step listener as a view click callback that reports a tap on an upcoming probe
 * step, passing the slot index of the step given at construction.
 */
package com.syrerex.connect.feature.details.probed_cook.view.adapter.viewholder

import android.view.View

import shared.app.core.ui.common.step.CookStep
import shared.app.core.ui.feature.details.probed.view.listener.CookStepListener

class UpcomingStepClickListener(
    private val listener: CookStepListener,
    private val currentStep: CookStep.ProbeStep
) : (View) -> Unit {

    override fun invoke(view: View) {
        listener.onUpcomingStepClick(currentStep.slotIndex())
    }
}
