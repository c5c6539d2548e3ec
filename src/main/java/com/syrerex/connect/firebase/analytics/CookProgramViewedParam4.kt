/*
 * Fills the viewed event's parameter for the cook program type.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class CookProgramViewedParam4(
        private val parent: CookProgramViewedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_cook_program_type)
            // Stores cookProgramType.value, the same value the prompt-confirmed event uses for its
            // type parameter.
            value = parent.parent.cookProgramType.value
        }
    }
}
