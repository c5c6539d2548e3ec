/*
 * Fills one analytics parameter with the number of the current step.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam8(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_step_number)
            // Taken with cookProgramTotalSteps in Param9, this gives a position such as step 3 of
            // 5.
            value = parent.parent.cookProgramStepNumber
        }
    }
}
