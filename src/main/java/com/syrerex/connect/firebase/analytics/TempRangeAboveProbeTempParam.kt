/*
 * Fills the probe-temperature parameter of the temp_range_above event with the non-null probeTemp
 * converted to Fahrenheit.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeAboveProbeTempParam(val outer: TempRangeAboveParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_probe_temp_param)
        param.value = outer.outer.probeTemp.asFahrenheit()
    }
}
