/*
 * Writes the prep-skipped event's cook program type parameter, keyed by a string resource.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.R

class CookProgramPrepSkippedCookProgramTypeParam(
    val outer: CookProgramPrepSkippedParams
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.key = outer.outer.analytics.context.getString(R.string.fb_event_param_cook_program_type)
        // Sends the CookSessionType's value property, not the object itself.
        param.value = outer.outer.cookProgramType.value
    }
}
