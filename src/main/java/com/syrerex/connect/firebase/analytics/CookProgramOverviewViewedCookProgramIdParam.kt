/*
 * Writes the overview-viewed event's cook program id parameter, reading the event object through
 * outer.outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.R

class CookProgramOverviewViewedCookProgramIdParam(
    val outer: CookProgramOverviewViewedParams
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.key = outer.outer.analytics.context.getString(R.string.fb_event_param_cook_program_id)
        // A null id stays null; otherwise it is upper-cased, so abc1 becomes ABC1.
        param.value = outer.outer.cookProgramId?.uppercase()
    }
}
