package com.syrerex.connect.feature.cooksetup.redesign

import android.view.View
import com.syrerex.connect.feature.cooksetup.model.StepInformation

// Forwards a click on a bound step to the nested adapter's step callback
class OnBindStepClick(
    private val adapter: CookSetupNestedAdapter,
    private val stepInformation: StepInformation
) : (View) -> Unit {
    /**
     * The clicked view is ignored. The step captured at construction is always reported.
     */
    override fun invoke(view: View) {
        adapter.onStepClick.invoke(stepInformation)
    }
}
