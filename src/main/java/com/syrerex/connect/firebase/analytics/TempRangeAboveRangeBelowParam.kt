/*
 * Sends the non-null rangeLower, in Fahrenheit, under the range-below key of the temp_range_above
 * event.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder

class TempRangeAboveRangeBelowParam(val outer: TempRangeAboveParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_temp_range_below)
        param.value = outer.outer.rangeLower.asFahrenheit()
    }
}
