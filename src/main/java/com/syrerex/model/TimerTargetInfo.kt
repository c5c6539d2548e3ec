/*
 * Carries the state of one countdown timer: its slot, the milliseconds left, its full Duration and
 * an optional start Instant. It exposes the milliseconds left as its time and its duration in
 * milliseconds, and it defines value equality by hand.
 */
package com.syrerex.model

import java.time.Duration
import java.time.Instant

/**
 * The [CookTargetInfo] for a [TimerTarget]; its time is
 * remainingTimeMs - the milliseconds left
 */
class TimerTargetInfo(
    override val target: TimerTarget,
    private val remainingTimeMs: Long,
    private val duration: Duration,
    val started: Instant?,
) : CookTargetInfo() {
    /**
     * Derived once at construction, so a 90-second Duration gives 90000.
     */
    val durationMs = duration.toMillis()

    /**
     * The time a caller sees is the countdown left, not the full duration.
     */
    override val timeMillis: Long get() = remainingTimeMs

    /**
     * Compares all four constructor values; durationMs is left out because it always follows from
     * duration.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimerTargetInfo) return false

        if (target !=
            other.target
        ) {
            return false
        }
        if (remainingTimeMs != other.remainingTimeMs) return false
        if (duration != other.duration) return false
        if (started != other.started) return false

        return true
    }

    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + remainingTimeMs.hashCode()
        result = 31 * result + duration.hashCode()
        // A null started hashes as 0, in step with equals treating two nulls as equal.
        result = 31 * result + (started?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TimerTargetInfo(" +
            "target=$target, " +
            "remainingTimeMs=$remainingTimeMs, " +
            "duration=$duration, " +
            "started=$started)"
}
