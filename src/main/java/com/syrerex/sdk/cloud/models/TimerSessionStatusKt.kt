/*
 * Converts a timer TLV record into TimerSessionStatus, widening raw values into unsigned ranges.
 */
@file:JvmName("TimerSessionStatusKt")

package com.syrerex.sdk.cloud.models

import com.syrerex.model.SessionState
import com.syrerex.sdk.cloud.util.unsignedMillisToDuration
import com.syrerex.sdk.tlvmodels.TimerSessionStatusTLV

import java.time.Duration

/**
 * An explicit timerDuration takes priority; otherwise duration is remaining plus elapsed, masked
 * to 32 bits. startedTimeSinceBoot is clamped to Long.MAX_VALUE so that a ULong above it does not
 * turn negative in toLong.
 */
internal fun TimerSessionStatusTLV.fromTlv(): TimerSessionStatus =
    TimerSessionStatus(
        slotIndex = slotIndex.toInt() and 0xFF,
        timerId = timerId.toInt(),
        timeRemaining = timeRemaining.toLong() and 0xFFFFFFFFL,
        timeElapsed = timeElapsed.toLong() and 0xFFFFFFFFL,
        state = SessionState.fromCode(state.toByte()),
        duration =
            timerDuration
                ?.toInt()
                ?.unsignedMillisToDuration()
                ?: Duration.ofMillis((timeRemaining + timeElapsed).toLong() and 0xFFFFFFFFL),
        startedTimeSinceBoot = startedTimeSinceBoot?.let { Duration.ofMillis(minOf(it, Long.MAX_VALUE.toULong()).toLong()) },
    )
