package com.syrerex.connect.firebase.analytics

import app.analytics.event.builder.ParamBuilder
import app.util.firebase.ext.toAnalyticsValue
import com.syrerex.connect.R

class CookProgramPrepCompletedDeviceTypeParam(
    val outer: CookProgramPrepCompletedParams
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        // The key comes from a string resource, so editing that resource renames the reported
        // parameter.
        param.key = outer.outer.analytics.context.getString(R.string.fb_event_param_device_type)
        param.value = outer.outer.deviceType.toAnalyticsValue()
    }
}
