/*
 * Fills the probe-number parameter of the temp_range_above event with the event's probeNumber,
 * under a key taken from a string resource.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeAboveProbeNumberParam(val outer: TempRangeAboveParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_number_param)
        param.value = outer.outer.probeNumber
    }
}
