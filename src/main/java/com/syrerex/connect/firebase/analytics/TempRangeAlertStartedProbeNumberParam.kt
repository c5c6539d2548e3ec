/*
 * Fills the probe-number parameter of the start_temp_range_alert event with the event's
 * probeNumber, under a key read from a string resource.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeAlertStartedProbeNumberParam(val outer: TempRangeAlertStartedParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_number_param)
        param.value = outer.outer.probeNumber
    }
}
