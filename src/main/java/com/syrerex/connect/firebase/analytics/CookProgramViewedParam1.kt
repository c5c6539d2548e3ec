package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.R
import lib.analytics.tracking.dsl.Param
import lib.util.common.ext.toAnalyticsValue

class CookProgramViewedParam1(
        private val parent: CookProgramViewedParams
    ) : (Param) -> Unit {

    override fun invoke(p: Param) {
        with(p) {
            key = parent.parent.analytics.context.getString(R.string.fb_event_param_device_type)
            // The device type is converted with toAnalyticsValue rather than sent as the
            // DeviceType object itself.
            value = parent.parent.deviceType.toAnalyticsValue()
        }
    }
}
