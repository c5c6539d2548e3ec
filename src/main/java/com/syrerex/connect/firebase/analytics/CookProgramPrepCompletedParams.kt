/*
 * Adds the prep-completed event's four parameters in order: device type, id, title, then type.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class CookProgramPrepCompletedParams(
    val outer: CookProgramPrepCompleted
) : Function1<PARAMS, Unit> {
    override fun invoke(params: PARAMS) {
        // Each param receives this, so it can reach the event fields via outer.outer.
        params.param(CookProgramPrepCompletedDeviceTypeParam(this))
        params.param(CookProgramPrepCompletedCookProgramIdParam(this))
        params.param(CookProgramPrepCompletedCookProgramTitleParam(this))
        params.param(CookProgramPrepCompletedCookProgramTypeParam(this))
    }
}
