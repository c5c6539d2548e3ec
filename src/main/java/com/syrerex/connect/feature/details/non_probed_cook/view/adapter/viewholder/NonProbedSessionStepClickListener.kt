/*
 * Click handler for an in-progress non-probed session step that passes the step id to the
 * listener's onStepClick.
 */
package com.syrerex.connect.feature.details.non_probed_cook.view.adapter.viewholder

import android.view.View
import com.syrerex.connect.feature.details.non_probed_cook.view.adapter.NonProbedSessionState.InProgress

class NonProbedSessionStepClickListener(
    private val data: InProgress,
    private val listener: NonProbedSessionListener
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Clicks are ignored while the step id holds no value.
        if (data.stepId.value() != null) {
            listener.onStepClick(data.stepId.value()!!)
        }
    }
}
