/*
 * Sends the range's upper bound under the range-above key for the canceled alert event. The value
 * is converted with asFahrenheit, or is -1 when rangeUpper is null.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TargetTempRangeAlertCanceledRangeAboveParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_temp_range_above)
        param.value = outer.outer.rangeUpper?.asFahrenheit() ?: -1
    }
}
