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
 * Builds the start_timer event; seconds is non-null, so a duration value is always set.
 */
internal class TimerStartedLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long,
) : Function1<EVENT_PARAMS, Unit> {

    override fun invoke(event: EVENT_PARAMS) {
        event.name = "start_timer"

        event.logEvent(TimerStartedParamsLambda())
    }

    private inner class TimerStartedParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerStartedDeviceTypeLambda())

            params.param(TimerStartedDurationLambda())
        }

    }

    private inner class TimerStartedDeviceTypeLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            // Label text comes from string resources via analytics.context, so all three timer
            // events share the same param names.
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            param.value = deviceType.toAnalyticsValue()
        }

    }

    /**
     * Inner so it reads seconds from the enclosing instance.
     */
    private inner class TimerStartedDurationLambda : Function1<PARAM, Unit> {
        override fun invoke(param: PARAM) {
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            param.value = seconds
        }

    }
}
