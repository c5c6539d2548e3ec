/*
 * Adds the five start_temp_range_alert parameters in order: device type, upper bound, lower bound,
 * probe number and probe temperature. Each one receives this instance and reaches the event's
 * fields through outer.outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TempRangeAlertStartedParams(val outer: TempRangeAlertStartedEvent) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS) {
        with(params) {
            param(TempRangeAlertStartedDeviceTypeParam(this@TempRangeAlertStartedParams))
            param(TempRangeAlertStartedRangeAboveParam(this@TempRangeAlertStartedParams))
            param(TempRangeAlertStartedRangeBelowParam(this@TempRangeAlertStartedParams))
            param(TempRangeAlertStartedProbeNumberParam(this@TempRangeAlertStartedParams))
            param(TempRangeAlertStartedProbeTempParam(this@TempRangeAlertStartedParams))
        }
    }
}
