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
 * Builds the cancel_timer event; each invoke sets the name and attaches device type and duration
 * params.
 */
internal class TimerCanceledLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long?,
) : Function1<EVENT_PARAMS, Unit> {

    override fun invoke(event: EVENT_PARAMS) {
        event.name = "cancel_timer"

        event.logEvent(TimerCanceledParamsLambda())
    }

    private inner class TimerCanceledParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerCanceledDeviceTypeLambda())

            params.param(TimerCanceledDurationLambda())
        }

    }

    /**
     * Inner so it can read analytics and deviceType from the enclosing instance.
     */
    private inner class TimerCanceledDeviceTypeLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            param.value = deviceType.toAnalyticsValue()
        }

    }

    private inner class TimerCanceledDurationLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            // seconds is nullable here, so the duration value may be null, unlike the started
            // event.
            param.value = seconds
        }

    }
}
