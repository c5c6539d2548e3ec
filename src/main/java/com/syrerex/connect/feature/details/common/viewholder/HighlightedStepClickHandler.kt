/*
 * Click callback that ignores the clicked view and forwards its fixed step to onStepSelected.
 */
package com.syrerex.connect.feature.details.common.viewholder

import android.view.View
import com.syrerex.connect.models.step.Step

internal class HighlightedStepClickHandler(
    private val onStepSelected: (Step) -> Unit,
    private val step: Step,
) : (View) -> Unit {
    override fun invoke(view: View) {
        onStepSelected(step)
    }
}
