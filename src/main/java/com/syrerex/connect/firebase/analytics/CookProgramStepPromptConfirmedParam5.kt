/*
 * Fills one analytics parameter with the short title of the current step.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam5(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_step_short_title)
            // cookProgramStepShortTitle is read when invoke runs, so the parameter gets whatever
            // that property holds at that moment.
            value = parent.parent.cookProgramStepShortTitle
        }
    }
}
