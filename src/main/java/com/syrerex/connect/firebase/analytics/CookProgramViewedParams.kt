/*
 * Registers four parameter builders for CookProgramViewedEvent, in order.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class CookProgramViewedParams(
        val parent: CookProgramViewedEvent
    ) : (PARAMS) -> Unit {

    /**
     * Each builder receives this object and reads the event through parent.
     */
    override fun invoke(params: PARAMS) {
        params.param(CookProgramViewedParam1(this))
        params.param(CookProgramViewedParam2(this))
        params.param(CookProgramViewedParam3(this))
        params.param(CookProgramViewedParam4(this))
    }
}
