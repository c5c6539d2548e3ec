package com.zensaro.model

import java.time.Duration
import java.time.Instant

data class TimerTargetInfo(
    override val target: TimerTarget,
    /** the current time (in milliseconds) on the count-down until timer completion */
    override val remainingTimeMs: Long,
    /** the total duration of the timer */
    val duration: Duration,
    /** the time the timer was started, or null */
    val started: Instant?
) : CookTargetInfo() {
    /**
     * Computed once at construction, e.g. a five-minute duration gives 300000.
     */
    val durationMs = duration.toMillis()
}
