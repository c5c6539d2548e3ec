/*
 * Defines the events sent through ReportCallback. They cover a session starting, stopping or
 * failing, progress for probe, timed and timer sessions, and appliance notifications tied to a
 * cook target.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud

import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.TimedSessionStatus
import com.syrerex.sdk.cloud.models.TimerSessionStatus
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import kotlin.time.Instant

sealed class Report {
    data object Stopped : Report()
    data object Started : Report()
    /**
     * Internal variants can only be matched inside this module.
     */
    internal data class CookProgress(
        val probeTarget: SlottedCookTarget,
        val probeSessionStatus: ProbeSessionStatus
    ) : Report()
    data object Exception : Report()
    internal data class TimedCookProgress(
        val probeTarget: SlottedCookTarget,
        val timedSessionStatus: TimedSessionStatus
    ) : Report()

    internal data class AdapterNotification(
        val notification: SdkJuneNotification,
        val target: SlottedCookTarget
    ) : Report()
    /**
     * The only progress report built on TimerTarget instead of SlottedCookTarget. programStartTime
     * may be null.
     */
    data class TimeProgress(
        val timerTarget: TimerTarget,
        val timedSessionStatus: TimerSessionStatus,
        val programStartTime: Instant?
    ) : Report()
}
