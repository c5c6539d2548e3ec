/*
 * Describes a "start_timer" event for an EventBuilder, with the same shape as the cancel and
 * complete events. invoke sets the name and registers a params callback. That callback appends the
 * device-type parameter and then the duration parameter, both labelled from string resources
 * through analytics.context.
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

internal class TimerStartedLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long,
) : Function1<EventBuilder, Unit> {

    override fun invoke(event: EventBuilder) {
        event.name = "start_timer"

        event.params(TimerStartedParamsLambda())
    }

    private inner class TimerStartedParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerStartedDeviceTypeLambda())

            params.param(TimerStartedDurationLambda())
        }

    }

    private inner class TimerStartedDeviceTypeLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            param.value = deviceType.toAnalyticsValue()
        }

    }

    private inner class TimerStartedDurationLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            // The label comes from the fb_event_param_time_duration string resource, so its text
            // is set in resources rather than here.
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            param.value = seconds
        }

    }
}
