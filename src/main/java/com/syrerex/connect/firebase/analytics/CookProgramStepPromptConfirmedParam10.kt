/*
 * Fills one analytics parameter with the cook program type, read through the parent's own parent.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam10(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_type)
            // Stores the value field of cookProgramType, not the type object itself.
            value = parent.parent.cookProgramType.value
        }
    }
}
