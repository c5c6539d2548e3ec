/*
 * Adds the prep-skipped event's four parameters in order: device type, id, title, then type. The
 * outer object must expose analytics, deviceType, cookProgramId, cookProgramTitle and
 * cookProgramType for the param classes.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class CookProgramPrepSkippedParams(
    val outer: CookProgramAnalyticsTrackCookProgramPrepSkipped1
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        params.param(CookProgramPrepSkippedDeviceTypeParam(this))
        params.param(CookProgramPrepSkippedCookProgramIdParam(this))
        params.param(CookProgramPrepSkippedCookProgramTitleParam(this))
        params.param(CookProgramPrepSkippedCookProgramTypeParam(this))
    }
}
