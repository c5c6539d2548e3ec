/*
 * Fills one analytics parameter with the cook program title, copied unchanged.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramStepPromptConfirmedParam3(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            // The key text comes from a string resource through the Android context held two
            // parents up, and it is looked up on each call.
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_title)
            value = parent.parent.cookProgramTitle
        }
    }
}
