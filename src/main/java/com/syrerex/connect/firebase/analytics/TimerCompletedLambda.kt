/*
 * Builds a "complete_timer" event on a supplied EventBuilder. The event is named first, then a
 * nested params callback adds exactly two parameters, device type followed by duration. Inner
 * classes do this work so they can read the analytics, deviceType and seconds values captured by
 * the outer constructor.
 */
package com.syrerex.connect.firebase.analytics

import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.firebase.analytics.TimerAnalytics
import com.syrerex.connect.firebase.params
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.PARAMS
import com.syrerex.connect.models.device.DeviceType

internal class TimerCompletedLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long?,
) : Function1<EventBuilder, Unit> {

    override fun invoke(event: EventBuilder) {
        event.name = "complete_timer"

        event.params(TimerCompletedParamsLambda())
    }

    private inner class TimerCompletedParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerCompletedDeviceTypeLambda())

            params.param(TimerCompletedDurationLambda())
        }

    }

    private inner class TimerCompletedDeviceTypeLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            // The device type is converted with toAnalyticsValue rather than stored directly.
            param.value = deviceType.toAnalyticsValue()
        }

    }

    private inner class TimerCompletedDurationLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            param.value = seconds
        }

    }
}
