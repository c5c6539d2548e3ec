/*
 * Fills one analytics parameter with the id of the current step.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam6(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_step_id)
            // The step id is copied as it is and is not uppercased, unlike cookProgramId.
            value = parent.parent.cookProgramStepId
        }
    }
}
