/*
 * Writes the overview-viewed event's device type parameter, keyed by a string resource.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R

class CookProgramOverviewViewedDeviceTypeParam(
    val outer: CookProgramOverviewViewedParams
) : Function1<ParamBuilder, Unit> {
    override fun invoke(param: ParamBuilder) {
        param.key = outer.outer.analytics.context.getString(R.string.fb_event_param_device_type)
        // The device type is converted by the toAnalyticsValue extension instead of being sent as
        // is.
        param.value = outer.outer.deviceType.toAnalyticsValue()
    }
}
