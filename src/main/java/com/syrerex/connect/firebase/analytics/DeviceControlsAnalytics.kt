/*
 * Records device-control actions (cavity temperature reached or adjusted, temperature unit
 * changes, smoke boost, remote shutdown, shutdown completion and error notifications) as named
 * analytics events handed to AnalyticsTracker.track. Each public method builds its event through
 * event(), using either an inline builder lambda or a private inner class implementing
 * Function1<EventBuilder, Unit>. That class sets the event name and passes a nested params class,
 * which adds one Function1<ParamBuilder, Unit> per parameter. Parameter keys are read from string
 * resources through the shared Context each time a builder runs, and values come from the method
 * arguments captured in inner-class fields.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.R
import com.syrerex.connect.firebase.PARAMS
import com.syrerex.connect.models.device.DeviceType
import com.syrerex.connect.models.device.TemperatureUnit
import com.syrerex.connect.firebase.EventBuilder
import com.syrerex.connect.firebase.ParamBuilder
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.models.device.toAnalyticsValue
import com.syrerex.connect.firebase.event
import com.syrerex.connect.firebase.params

/**
 * Holds only the Context used to resolve parameter-key resources and the tracker that receives
 * built events; each public method is an expression body, so it returns whatever
 * analyticsTracker.track returns for its single event.
 */
internal class DeviceControlsAnalytics(private val context: Context, private val analyticsTracker: AnalyticsTracker) {
    /**
     * Reports event cavity_temp_reached with device type and cavity temperature; a null
     * temperature is handed to the param value unchanged.
     */
    fun trackCavityTemperatureReached(deviceType: DeviceType, cavityTemperature: Int?) =
        analyticsTracker.track(event(TrackCavityTemperatureReached(deviceType = deviceType, cavityTemperature = cavityTemperature)))

    fun trackCavityTempAdjusted(deviceType: DeviceType, cavityTemperature: Int?) =
        analyticsTracker.track(event(TrackCavityTempAdjusted(deviceType = deviceType, cavityTemperature = cavityTemperature)))

    /**
     * Takes a TemperatureUnit instead of a cavity temperature; the unit is reported through
     * toString in TemperatureUnitChangedUnit, not through an analytics mapping.
     */
    fun trackTemperatureUnitChanged(deviceType: DeviceType, temperatureUnit: TemperatureUnit) =
        analyticsTracker.track(event(TrackTemperatureUnitChanged(deviceType = deviceType, temperatureUnit = temperatureUnit)))

    fun trackSmokeboostStarted(deviceType: DeviceType, cavityTemperature: Int?) =
        analyticsTracker.track(event(TrackSmokeboostStarted(deviceType = deviceType, cavityTemperature = cavityTemperature)))

    fun trackRemoteShutdownInitiated(deviceType: DeviceType, cavityTemperature: Int?) =
        analyticsTracker.track(event(TrackRemoteShutdownInitiated(deviceType = deviceType, cavityTemperature = cavityTemperature)))

    /**
     * The only event here whose params carry just the device type, since no temperature argument
     * is taken.
     */
    fun trackShutdownComplete(deviceType: DeviceType) =
        analyticsTracker.track(event(TrackShutdownComplete(deviceType = deviceType)))

    /**
     * Built inline with a builder lambda rather than an inner class; it sets the same device-type
     * and cavity-temperature keys as the other events plus the error id, which is passed as the
     * raw string.
     */
    fun trackErrorNotificationReceived(deviceType: DeviceType, errorId: String, cavityTemperature: Int?) =
        analyticsTracker.track(event {
            name("error_notification")
            params {
                param {
                    // Keys are looked up from resources when the builder runs, so changing a
                    // shared resource string changes the reported key for every event in this
                    // class that uses it.
                    key = context.getString(R.string.fb_event_param_device_type)
                    value = deviceType.toAnalyticsValue()
                }
                param {
                    key = context.getString(R.string.fb_event_param_error_id)
                    value = errorId
                }
                param {
                    key = context.getString(R.string.fb_event_param_cavity_temp)
                    value = cavityTemperature
                }
            }
        })

    /**
     * Function1<EventBuilder, Unit> is interchangeable with EventBuilder.() -> Unit, so an
     * instance can be passed to event() where a builder lambda is accepted; invoke names the event
     * and then attaches its params.
     */
    private inner class TrackCavityTemperatureReached(
        private val deviceType: DeviceType,
        private val cavityTemperature: Int?,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("cavity_temp_reached")

            builder.params(CavityTemperatureReachedParams())
        }

        // Inner so it can read deviceType and cavityTemperature from the enclosing event object
        // and context from the outer class; a fresh instance is created on every invoke.
        private inner class CavityTemperatureReachedParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                // Device type is added first and cavity temperature second.
                paramList.param(CavityTemperatureReachedDeviceType())

                paramList.param(CavityTemperatureReachedCavityTemp())
            }

            private inner class CavityTemperatureReachedDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    // DeviceType is reported through toAnalyticsValue rather than in its raw form,
                    // so every event here sends the same representation of the device.
                    param.value = deviceType.toAnalyticsValue()
                }
            }

            private inner class CavityTemperatureReachedCavityTemp : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_cavity_temp)
                    // Passed as Int? with no conversion or default, so a null temperature reaches
                    // ParamBuilder as null.
                    param.value = cavityTemperature
                }
            }
        }
    }

    /**
     * Same structure and keys as TrackCavityTemperatureReached, with only the event name
     * adjust_cavity_temp differing; any change to the parameter set has to be repeated in each of
     * these classes.
     */
    private inner class TrackCavityTempAdjusted(
        private val deviceType: DeviceType,
        private val cavityTemperature: Int?,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("adjust_cavity_temp")

            builder.params(CavityTempAdjustedParams())
        }

        private inner class CavityTempAdjustedParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                paramList.param(CavityTempAdjustedDeviceType())

                paramList.param(CavityTempAdjustedCavityTemp())
            }

            private inner class CavityTempAdjustedDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    param.value = deviceType.toAnalyticsValue()
                }
            }

            private inner class CavityTempAdjustedCavityTemp : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_cavity_temp)
                    param.value = cavityTemperature
                }
            }
        }
    }

    /**
     * Smoke boost start uses the same device-type and cavity-temperature parameters as the
     * temperature events, under the name start_smoke_boost.
     */
    private inner class TrackSmokeboostStarted(
        private val deviceType: DeviceType,
        private val cavityTemperature: Int?,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("start_smoke_boost")

            builder.params(SmokeboostStartedParams())
        }

        private inner class SmokeboostStartedParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                paramList.param(SmokeboostStartedDeviceType())

                paramList.param(SmokeboostStartedCavityTemp())
            }

            private inner class SmokeboostStartedDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    param.value = deviceType.toAnalyticsValue()
                }
            }

            private inner class SmokeboostStartedCavityTemp : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_cavity_temp)
                    param.value = cavityTemperature
                }
            }
        }
    }

    /**
     * Remote shutdown start records the cavity temperature at the time it was initiated, alongside
     * the device type.
     */
    private inner class TrackRemoteShutdownInitiated(
        private val deviceType: DeviceType,
        private val cavityTemperature: Int?,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("start_remote_shutdown")

            builder.params(RemoteShutdownParams())
        }

        private inner class RemoteShutdownParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                paramList.param(RemoteShutdownDeviceType())

                paramList.param(RemoteShutdownCavityTemp())
            }

            private inner class RemoteShutdownDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    param.value = deviceType.toAnalyticsValue()
                }
            }

            private inner class RemoteShutdownCavityTemp : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_cavity_temp)
                    param.value = cavityTemperature
                }
            }
        }
    }

    /**
     * Unlike the remote shutdown start event, completion carries no temperature, so its params
     * class adds a single parameter.
     */
    private inner class TrackShutdownComplete(
        private val deviceType: DeviceType,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("shutdown_complete")

            builder.params(ShutdownCompleteParams())
        }

        private inner class ShutdownCompleteParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                // Only one param call, so the resulting event has the device type as its sole
                // parameter.
                paramList.param(ShutdownCompleteDeviceType())
            }

            private inner class ShutdownCompleteDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    param.value = deviceType.toAnalyticsValue()
                }
            }
        }
    }

    /**
     * The second field is a TemperatureUnit, so this class's params class reads a different
     * resource key from the cavity-temperature events.
     */
    private inner class TrackTemperatureUnitChanged(
        private val deviceType: DeviceType,
        private val temperatureUnit: TemperatureUnit,
    ) : Function1<EventBuilder, Unit> {

        override fun invoke(builder: EventBuilder) {

            builder.name("change_temperature_unit")

            builder.params(TemperatureUnitChangedParams())
        }

        private inner class TemperatureUnitChangedParams : Function1<PARAMS, Unit> {
            override fun invoke(paramList: PARAMS) {
                paramList.param(TemperatureUnitChangedDeviceType())

                paramList.param(TemperatureUnitChangedUnit())
            }

            private inner class TemperatureUnitChangedDeviceType : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_device_type)
                    param.value = deviceType.toAnalyticsValue()
                }
            }

            /**
             * Uses the temperature-unit resource key, which no other event in this class sets.
             */
            private inner class TemperatureUnitChangedUnit : Function1<ParamBuilder, Unit> {
                override fun invoke(param: ParamBuilder) {
                    param.key = context.getString(R.string.fb_event_param_temperature_unit)
                    // This value comes from toString() rather than toAnalyticsValue, so the reported
                    // text follows whatever TemperatureUnit.toString returns. Renaming or
                    // overriding that changes the analytics value.
                    param.value = temperatureUnit.toString()
                }
            }
        }
    }
}
