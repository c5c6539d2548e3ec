/*
 * Fills the device-type parameter of the temp_range_above event: the key comes from a string
 * resource and the value is the event's deviceType passed through toAnalyticsValue.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue

class TempRangeAboveDeviceTypeParam(val outer: TempRangeAboveParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.toAnalyticsValue()
    }
}
