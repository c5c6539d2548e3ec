/*
 * Adds the five temp_range_below parameters in order: device type, upper bound, lower bound, probe
 * number and probe temperature. Each one reads the event through this instance's outer.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.PARAMS

class TempRangeBelowParams(val outer: TempRangeBelowEvent) : (PARAMS) -> Unit {

    override fun invoke(params: PARAMS) {
        with(params) {
            param(TempRangeBelowDeviceTypeParam(this@TempRangeBelowParams))
            param(TempRangeBelowRangeAboveParam(this@TempRangeBelowParams))
            param(TempRangeBelowRangeBelowParam(this@TempRangeBelowParams))
            param(TempRangeBelowProbeNumberParam(this@TempRangeBelowParams))
            param(TempRangeBelowProbeTempParam(this@TempRangeBelowParams))
        }
    }
}
