/*
 * Adds the five temp_range_above parameters in order: device type, upper bound, lower bound, probe
 * number and probe temperature. Each one reads the event through this instance's outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TempRangeAboveParams(val outer: TempRangeAboveEvent) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS) {
        with(params) {
            param(TempRangeAboveDeviceTypeParam(this@TempRangeAboveParams))
            param(TempRangeAboveRangeAboveParam(this@TempRangeAboveParams))
            param(TempRangeAboveRangeBelowParam(this@TempRangeAboveParams))
            param(TempRangeAboveProbeNumberParam(this@TempRangeAboveParams))
            param(TempRangeAboveProbeTempParam(this@TempRangeAboveParams))
        }
    }
}
