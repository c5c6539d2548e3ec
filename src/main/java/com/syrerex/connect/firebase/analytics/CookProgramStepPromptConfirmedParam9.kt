/*
 * Fills one analytics parameter with the total number of steps in the cook program.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam9(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_total_cook_program_steps)
            // The value is passed unchanged, so with step number 3 and a total of 5, the two
            // parameters read as step 3 of 5.
            value = parent.parent.cookProgramTotalSteps
        }
    }
}
