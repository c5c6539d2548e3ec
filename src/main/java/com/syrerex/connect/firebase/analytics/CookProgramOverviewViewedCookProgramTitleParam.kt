/*
 * Writes the overview-viewed event's title parameter. The key comes from a string resource, and
 * the value is the raw title, which may be null.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.R

class CookProgramOverviewViewedCookProgramTitleParam(
    val outer: CookProgramOverviewViewedParams
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.key = outer.outer.analytics.context.getString(R.string.fb_event_param_cook_program_title)
        param.value = outer.outer.cookProgramTitle
    }
}
