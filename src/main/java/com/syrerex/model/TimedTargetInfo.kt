package com.syrerex.model

/**
 * The [CookTargetInfo] for a [TimedTarget] tracks the progress of the desired
 * time-cook, including the [ProgramInfo] if available.
 *
 * The nextEventTime is the [nextPromptTime] if there is one, else the
 * [totalRemainingTimeMs].
 *
 * The cook is finished when [totalRemainingTimeMs] is zero
 */
class TimedTargetInfo(
    override val target: TimedTarget,
    val program: ProgramInfo?,
    private val elapsedTimeMs: Long,
    val totalRemainingTimeMs: Long,
    private val nextPromptTime: Long?,
) : CookTargetInfo() {
    /**
     * Finished only at exactly zero; a negative remaining time does not count as finished.
     */
    private val finished = totalRemainingTimeMs == 0L
    /**
     * A pending prompt takes priority: with nextPromptTime 5000 and 60000 remaining, getTimeMillis
     * returns 5000.
     */
    private val nextEventTime: Long = nextPromptTime ?: totalRemainingTimeMs

    override val timeMillis: Long get() = nextEventTime

    fun isFinished(): Boolean = finished

    /**
     * Equality covers every constructor field, the private ones too, so infos differing only in
     * elapsed time are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedTargetInfo) return false

        if (target !=
            other.target
        ) {
            return false
        }
        if (program != other.program) return false
        if (elapsedTimeMs != other.elapsedTimeMs) return false
        if (totalRemainingTimeMs != other.totalRemainingTimeMs) return false
        if (nextPromptTime != other.nextPromptTime) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so both must change together.
     */
    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + (program?.hashCode() ?: 0)
        result = 31 * result + elapsedTimeMs.hashCode()
        result = 31 * result + totalRemainingTimeMs.hashCode()
        result = 31 * result + (nextPromptTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TimedTargetInfo(" +
            "target=$target, " +
            "program=$program, " +
            "elapsedTimeMs=$elapsedTimeMs, " +
            "totalRemainingTimeMs=$totalRemainingTimeMs, " +
            "nextPromptTime=$nextPromptTime)"
}
