/*
 * Sends the range's lower bound under the range-below key for the canceled alert event. The value
 * is converted with asFahrenheit, or is -1 when rangeLower is null.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TargetTempRangeAlertCanceledRangeBelowParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_temp_range_below)
        param.value = outer.outer.rangeLower?.asFahrenheit() ?: -1
    }
}
