package com.syrerex.connect.firebase.analytics

import app.analytics.tracking.events.EVENT_PARAMS
import app.analytics.tracking.events.PARAM
import app.analytics.tracking.events.trackers.TimerAnalytics
import app.shared.util.extensions.logEvent
import app.shared.util.extensions.toAnalyticsValue
import com.syrerex.connect.R
import com.syrerex.connect.firebase.PARAMS
import com.syrerex.connect.models.device.DeviceType

/**
 * Builds the complete_timer event with the same device type and duration params as cancel_timer.
 */
internal class TimerCompletedLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long?,
) : Function1<EVENT_PARAMS, Unit> {

    override fun invoke(event: EVENT_PARAMS) {
        event.name = "complete_timer"

        event.logEvent(TimerCompletedParamsLambda())
    }

    /**
     * Adds device type before duration; each param lambda is inner to reach the outer fields.
     */
    private inner class TimerCompletedParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerCompletedDeviceTypeLambda())

            params.param(TimerCompletedDurationLambda())
        }

    }

    private inner class TimerCompletedDeviceTypeLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            param.value = deviceType.toAnalyticsValue()
        }

    }

    private inner class TimerCompletedDurationLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            // seconds may be null here; only the started event requires a Long.
            param.value = seconds
        }

    }
}
