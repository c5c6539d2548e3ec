/*
 * Fills one analytics parameter for the viewed event with the device type.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue

class CookProgramViewedParam1(
        private val parent: CookProgramViewedParams
    ) : (ParamBuilder) -> Unit {

    override fun invoke(param: ParamBuilder) {
        with(param) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_device_type)
            // toAnalyticsValue(), an extension from the device models package, converts deviceType
            // before it is stored, so the raw type is never assigned.
            value = parent.parent.deviceType.toAnalyticsValue()
        }
    }
}
