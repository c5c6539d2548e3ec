/*
 * Fills the probe-number parameter of the canceled range-alert event: the key comes from a string
 * resource and the event's probeNumber is used unchanged as the value.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TargetTempRangeAlertCanceledProbeNumberParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_number_param)
        param.value = outer.outer.probeNumber
    }
}
