/*
 * Adds the overview-viewed event's four parameters in a fixed order: device type, id, title, then
 * type.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class CookProgramOverviewViewedParams(
    val outer: CookProgramOverviewViewed
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        // Each param is given this, so it can reach the event fields via outer.outer.
        params.param(CookProgramOverviewViewedDeviceTypeParam(this))
        params.param(CookProgramOverviewViewedCookProgramIdParam(this))
        params.param(CookProgramOverviewViewedCookProgramTitleParam(this))
        params.param(CookProgramOverviewViewedCookProgramTypeParam(this))
    }
}
