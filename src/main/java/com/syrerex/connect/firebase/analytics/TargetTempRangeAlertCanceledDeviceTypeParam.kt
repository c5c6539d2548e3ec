/*
 * Fills the device-type parameter of the canceled range-alert event. Its key is a string resource
 * read from the context of the RangeProgramsAnalytics, reached through Params and then Event, and
 * its value comes from toAnalyticsValue.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue

class TargetTempRangeAlertCanceledDeviceTypeParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.toAnalyticsValue()
    }
}
