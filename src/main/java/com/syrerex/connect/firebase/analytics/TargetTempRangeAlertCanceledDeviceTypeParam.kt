package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import app.analytics.core.events.ParamBuilder
import app.common.util.extensions.analyticsValue

class TargetTempRangeAlertCanceledDeviceTypeParam(val outer: TargetTempRangeAlertCanceledParams) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        // The key is a string resource, read through the analytics object's context three levels
        // up.
        param.name = outer.outer.outer.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.analyticsValue
    }
}
