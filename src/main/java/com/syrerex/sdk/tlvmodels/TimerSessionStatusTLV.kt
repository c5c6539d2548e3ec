package com.syrerex.sdk.tlvmodels

/**
 * Data class for the up-going timer session status TLV
 * - [slotIndex] = slot id
 * - [timerId] = timer id
 * - [timeRemaining] = time remaining
 * - [timeElapsed] = time elapsed
 * - [state] = session state
 * - [startedTimeSinceBoot] = timer start time since boot
 * - [timerDuration] = timer duration
 */
data class TimerSessionStatusTLV(
    val slotIndex: UByte,
    val timerId: Byte,
    val timeRemaining: UInt,
    val timeElapsed: UInt,
    val state: UByte,

    val startedTimeSinceBoot: ULong?,
    val timerDuration: UInt?,
)
