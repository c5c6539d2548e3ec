/*
 * Fills one analytics parameter for the viewed event with the cook program id in upper case.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import java.util.Locale

class CookProgramViewedParam2(
        private val parent: CookProgramViewedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_id)
            // A null id stays null, and uppercase() gives the same result on every device locale.
            value = parent.parent.cookProgramId?.uppercase()
        }
    }
}
