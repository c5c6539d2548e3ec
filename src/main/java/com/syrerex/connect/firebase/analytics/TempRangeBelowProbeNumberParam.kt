/*
 * Fills the probe-number parameter of the temp_range_below event with the event's probeNumber,
 * under a key taken from a string resource.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeBelowProbeNumberParam(val outer: TempRangeBelowParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_number_param)
        param.value = outer.outer.probeNumber
    }
}
