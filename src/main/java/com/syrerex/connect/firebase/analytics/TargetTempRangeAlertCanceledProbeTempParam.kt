/*
 * Fills the probe-temperature parameter of the canceled range-alert event in Fahrenheit. When the
 * event carries no probe temperature, the value sent is -1.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TargetTempRangeAlertCanceledProbeTempParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_temp_param)
        param.value = outer.outer.probeTemp?.asFahrenheit() ?: -1
    }
}
