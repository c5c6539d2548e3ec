/*
 * Fills one analytics parameter with the cook program id in upper case, or with null.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import java.util.Locale

class CookProgramStepPromptConfirmedParam2(
        private val parent: CookProgramStepPromptConfirmedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_id)
            // The safe call leaves value null when cookProgramId is null, and uppercase() without
            // arguments does not depend on the device locale, so "ab12" becomes "AB12" on every
            // device.
            value = parent.parent.cookProgramId?.uppercase()
        }
    }
}
