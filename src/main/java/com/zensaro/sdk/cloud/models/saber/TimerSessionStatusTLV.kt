/*
 * Converts a decoded timer TLV into a TimerSessionStatus. An explicit timerDuration is used when
 * present; otherwise the duration is remaining plus elapsed milliseconds. The optional
 * boot-relative start time becomes a Duration.
 */
package com.zensaro.sdk.cloud.models.saber

import com.syrerex.model.SessionState
import com.syrerex.sdk.cloud.util.unsignedMillisToDuration
import java.time.Duration

data class TimerSessionStatusTLV(
    val slotIndex: UByte,
    val timerId: Byte,
    val timeRemaining: UInt,
    val timeElapsed: UInt,
    val state: UByte,
    /** Time since boot in milliseconds */
    val startedTimeSinceBoot: ULong?,
    val timerDuration: UInt?,
) {
    fun toTimerSessionStatus(): TimerSessionStatus {
        return TimerSessionStatus(
            slotIndex = slotIndex.toInt(),
            timerId = timerId.toInt(),
            timeRemaining = timeRemaining.toLong(),
            timeElapsed = timeElapsed.toLong(),
            state = SessionState.fromCode(state.toByte()),
            duration = timerDuration?.let { it.toInt().unsignedMillisToDuration() }
                ?: Duration.ofMillis((timeRemaining + timeElapsed).toLong()),
            startedTimeSinceBoot = startedTimeSinceBoot?.let {
                // Clamping before toLong stops large unsigned values from turning negative.
                // ULong.MAX_VALUE becomes Long.MAX_VALUE milliseconds.
                val unsignedMillisSinceBoot = it.coerceAtMost(Long.MAX_VALUE.toULong()).toLong()
                Duration.ofMillis(unsignedMillisSinceBoot)
            }
        )
    }
}
