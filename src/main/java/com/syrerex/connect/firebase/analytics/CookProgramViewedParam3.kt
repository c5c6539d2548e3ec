/*
 * Fills the viewed event's parameter for the cook program title.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramViewedParam3(
        private val parent: CookProgramViewedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_title)
            // The title passes through unchanged, and the key uses the same resource as the
            // prompt-confirmed title parameter.
            value = parent.parent.cookProgramTitle
        }
    }
}
