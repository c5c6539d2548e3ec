/*
 * Builds and sends three analytics events about a target food temperature alert: alert started,
 * alert canceled and target reached. Each public method wraps its arguments in an inner class that
 * acts as a function over EventBuilder. The private track extension passes that function to event
 * and hands the result to the tracker. When called, an event class sets a fixed event name and
 * supplies a nested Params function, which adds one parameter function per captured argument. Each
 * parameter takes its key from a string resource through the outer Context and its value from its
 * event's fields, which is why every level is an inner class.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.event
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.firebase.params
import com.syrerex.connect.R
import com.syrerex.connect.firebase.PARAMS
import com.syrerex.connect.models.Temperature
import com.syrerex.connect.models.device.DeviceType

/**
 * The context is used only to resolve parameter key strings; the tracker receives every built
 * event.
 */
open class TargetProgramsAnalytics(private val context: Context, val tracker: AnalyticsTracker) {

    /**
     * Extension on any EventBuilder consumer: it calls event with this function as the argument
     * and forwards the built result to tracker.track, so each public method only constructs an
     * event class and calls track on it.
     */
    private fun ((EventBuilder) -> Unit).track() = tracker.track(event(this))


    /**
     * Needs a non-null Temperature.Valid and probe number, unlike the cancel event, whose values
     * are nullable apart from the device type.
     */
    open fun trackTargetTempAlertStarted(deviceType: DeviceType, targetFootTemp: Temperature.Valid, probeNumber: Int) {
        TrackTargetTempAlertStarted(deviceType, targetFootTemp, probeNumber)
            .track()
    }

    /**
     * Null arguments are not filtered out; they are assigned as parameter values as they are, so
     * how an absent value is recorded is left to ParamBuilder.
     */
    open fun trackTargetTempAlertCanceled(
        deviceType: DeviceType,
        targetFootTemp: Int?,
        probeTemp: Int?,
        probeNumber: Int?,
        startTime: String?,
        endTime: String?
    ) {
        TrackTargetTempAlertCanceled(deviceType, targetFootTemp, probeTemp, probeNumber, startTime, endTime)
            .track()
    }

    /**
     * Arguments are passed on by position, and startTime and endTime share a type, so swapping
     * them here or in the constructor would still compile while sending the times under the wrong
     * keys.
     */
    open fun trackTargetTempReached(
        deviceType: DeviceType,
        targetFootTemp: Temperature.Valid,
        probeTemp: Temperature.Valid,
        startTime: String?,
        endTime: String?,
        probeNumber: Int
    ) {
        TrackTargetTempReached(deviceType, targetFootTemp, probeTemp, startTime, endTime, probeNumber).track()
    }

    inner class TrackTargetTempAlertStarted(
        private val deviceType: DeviceType,
        private val targetFootTemp: Temperature.Valid,
        private val probeNumber: Int
    ) : Function1<EventBuilder, Unit> {

        /**
         * Runs only when the EventBuilder returned by event calls this function, not when the
         * object is constructed.
         */
        override fun invoke(builder: EventBuilder) {
            // The event name is a literal here, while parameter keys come from string resources.
            builder.name("start_target_temp_alert")
            // Params is created per call and, being inner, reads this event's constructor fields.
            builder.params(Params())
        }

        inner class Params : Function1<PARAMS, Unit> {

            /**
             * Parameters are added in the order of these calls.
             */
            override fun invoke(builder: PARAMS) {
                builder.param(DeviceTypeParam())
                builder.param(TargetFootTempParam())
                builder.param(ProbeNumberParam())
            }

            inner class DeviceTypeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_device_type)
                    // Only the device type is converted through toAnalyticsValue; every other
                    // value is assigned without conversion.
                    builder.value = deviceType.toAnalyticsValue()
                }
            }

            inner class TargetFootTempParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_target_food_temp)
                    // The Temperature.Valid object itself is the value, not a number taken from
                    // it.
                    builder.value = targetFootTemp
                }
            }

            inner class ProbeNumberParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_probe_number_param)
                    // Same resource key as the probe number in the other two events, so the three
                    // events share one parameter name.
                    builder.value = probeNumber
                }
            }
        }
    }

    inner class TrackTargetTempAlertCanceled(
        private val deviceType: DeviceType,
        private val targetFootTemp: Int?,
        private val probeTemp: Int?,
        private val probeNumber: Int?,
        private val startTime: String?,
        private val endTime: String?
    ) : Function1<EventBuilder, Unit> {

        /**
         * Six parameters are added, more than the start event, and every value except the device
         * type may be null.
         */
        override fun invoke(builder: EventBuilder) {
            builder.name("cancel_target_temp_alert")
            builder.params(Params())
        }

        inner class Params() : Function1<PARAMS, Unit> {
            override fun invoke(builder: PARAMS) {
                builder.param(DeviceTypeParam())
                builder.param(TargetFootTempParam())
                builder.param(ProbeTempParam())
                builder.param(ProbeNumberParam())
                builder.param(StartTimeParam())
                builder.param(EndTimeParam())
            }

            inner class DeviceTypeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_device_type)
                    builder.value = deviceType.toAnalyticsValue()
                }
            }

            inner class TargetFootTempParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_target_food_temp)
                    // Here the target temperature is a plain Int?, not the Temperature.Valid used
                    // by the other two events, so the value type under this key differs between
                    // events.
                    builder.value = targetFootTemp
                }
            }

            inner class ProbeTempParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_probe_temp_param)
                    // Probe temperature is also an Int? here, whereas the reached event sends a
                    // Temperature.Valid under the same key.
                    builder.value = probeTemp
                }
            }

            inner class ProbeNumberParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_probe_number_param)
                    builder.value = probeNumber
                }
            }

            inner class StartTimeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_start_time)
                    // Start and end times are strings passed through unparsed; their format is
                    // whatever the caller supplies.
                    builder.value = startTime
                }
            }

            inner class EndTimeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_end_time)
                    builder.value = endTime
                }
            }
        }
    }

    inner class TrackTargetTempReached(
        private val deviceType: DeviceType,
        private val targetFootTemp: Temperature.Valid,
        private val probeTemp: Temperature.Valid,
        private val startTime: String?,
        private val endTime: String?,
        private val probeNumber: Int
    ) : Function1<EventBuilder, Unit> {

        /**
         * Event raised when the probe reaches its target, carrying both the target and the
         * measured probe temperature.
         */
        override fun invoke(builder: EventBuilder) {
            builder.name("target_temp_reached")
            builder.params(Params())
        }

        inner class Params() : Function1<PARAMS, Unit> {
            /**
             * Probe number is added last here, after the times, while the cancel event adds it
             * before them.
             */
            override fun invoke(builder: PARAMS) {
                builder.param(DeviceTypeParam())
                builder.param(TargetFootTempParam())
                builder.param(ProbeTempParam())
                builder.param(StartTimeParam())
                builder.param(EndTimeParam())
                builder.param(ProbeNumberParam())
            }

            inner class DeviceTypeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_device_type)
                    builder.value = deviceType.toAnalyticsValue()
                }
            }

            inner class TargetFootTempParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_target_food_temp)
                    // The target is a non-null Temperature.Valid object here.
                    builder.value = targetFootTemp
                }
            }

            inner class ProbeTempParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_probe_temp_param)
                    // The measured probe temperature is sent as a Temperature.Valid under the key
                    // the cancel event fills with an Int?.
                    builder.value = probeTemp
                }
            }

            inner class StartTimeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_start_time)
                    // Nullable, like the end time, even though the other values of this event are
                    // non-null.
                    builder.value = startTime
                }
            }

            inner class EndTimeParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_end_time)
                    builder.value = endTime
                }
            }

            inner class ProbeNumberParam : Function1<ParamBuilder, Unit> {

                override fun invoke(builder: ParamBuilder) {
                    builder.name = context.getString(R.string.fb_event_param_probe_number_param)
                    // The probe number is a non-null Int here, unlike the nullable one in the
                    // cancel event.
                    builder.value = probeNumber
                }
            }
        }
    }
}
