/*
 * Fills the probe-temperature parameter of the start_temp_range_alert event in Fahrenheit. When
 * probeTemp is null, the value sent is -1.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeAlertStartedProbeTempParam(val outer: TempRangeAlertStartedParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_temp_param)
        param.value = outer.outer.probeTemp?.asFahrenheit() ?: -1
    }
}
