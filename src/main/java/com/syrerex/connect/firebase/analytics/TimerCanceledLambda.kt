/*
 * Fills an EventBuilder with a "cancel_timer" event that carries two parameters, device type and
 * duration. invoke names the event, then hands it a params callback. That callback adds the
 * device-type parameter and then the duration parameter, each built by an inner class that reads
 * this object's fields.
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

internal class TimerCanceledLambda(
    private val analytics: TimerAnalytics,
    private val deviceType: DeviceType,
    private val seconds: Long?,
) : Function1<EventBuilder, Unit> {

    override fun invoke(event: EventBuilder) {
        event.name = "cancel_timer"

        event.params(TimerCanceledParamsLambda())
    }

    private inner class TimerCanceledParamsLambda : Function1<PARAMS, Unit> {
        override fun invoke(params: PARAMS) {
            params.param(TimerCanceledDeviceTypeLambda())

            params.param(TimerCanceledDurationLambda())
        }

    }

    private inner class TimerCanceledDeviceTypeLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            // The label is looked up through analytics.context each time the callback runs, not
            // once at construction.
            param.label = analytics.context.getString(R.string.fb_event_param_device_type)
            param.value = deviceType.toAnalyticsValue()
        }

    }

    private inner class TimerCanceledDurationLambda : Function1<ParamBuilder, Unit> {
        override fun invoke(param: ParamBuilder) {
            param.label =
                analytics.context.getString(R.string.fb_event_param_time_duration)
            param.value = seconds
        }

    }
}
