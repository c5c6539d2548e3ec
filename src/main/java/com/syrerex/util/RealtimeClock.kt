package com.syrerex.util

import java.time.Duration
import kotlin.time.toJavaDuration

interface RealtimeClock {
    /**
     * Returns the current time as a duration.
     */
    fun now(): Duration

    /**
     * Returns true if [now] is not past [interval] yet, or if at least [interval] has passed
     * since [lastEventTimestamp].
     */
    fun isIntervalElapsed(lastEventTimestamp: Duration, interval: Duration): Boolean {
        // While now() is at or below interval this is true whatever lastEventTimestamp is. E.g.
        // interval 5s: now 3s gives true; now 8s with last 4s gives false, since only 4s have
        // elapsed.
        return now() <= interval || (now() - lastEventTimestamp) >= interval
    }

    /**
     * Same as [isIntervalElapsed], for Kotlin durations.
     */
    fun isElapsedRaw(
        lastEventTimestamp: kotlin.time.Duration, interval: kotlin.time.Duration
    ): Boolean {
        return isIntervalElapsed(lastEventTimestamp.toJavaDuration(), interval.toJavaDuration())
    }
}
