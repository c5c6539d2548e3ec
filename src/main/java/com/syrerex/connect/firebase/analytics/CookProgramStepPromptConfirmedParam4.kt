/*
 * Fills one analytics parameter with the title of the current step.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam4(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_step_title)
            // The title is passed as stored, with no trimming and no change of case.
            value = parent.parent.cookProgramStepTitle
        }
    }
}
