/*
 * Reports timer starts, completions and cancellations. Each builder gets this instance, the device
 * type and a duration in seconds, and the built event goes through the tracker.
 */
package com.syrerex.connect.firebase.analytics

import android.content.Context
import com.syrerex.connect.firebase.AnalyticsTracker
import com.syrerex.connect.firebase.event
import com.syrerex.connect.models.device.DeviceType

/** Timers on a device; durations are in seconds. */
class TimerAnalytics(val context: Context, private val tracker: AnalyticsTracker) {

    /**
     * The Int is widened to Long, matching the Long? the other two methods pass; for example 90
     * becomes 90L.
     */
    fun trackTimerStarted(deviceType: DeviceType, seconds: Int) =
        tracker.track(event(TimerStartedLambda(this, deviceType, seconds.toLong())))

    fun trackTimerCompleted(deviceType: DeviceType, seconds: Long?) =
        tracker.track(event(TimerCompletedLambda(this, deviceType, seconds)))

    fun trackTimerCanceled(deviceType: DeviceType, seconds: Long?) =
        tracker.track(event(TimerCanceledLambda(this, deviceType, seconds)))
}
