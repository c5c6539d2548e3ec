package com.zensaro.model

data class TimedTargetInfo(
    override val target: TimedTarget,
    /** The current active program in this product slot, if any */
    val program: ProgramInfo?,
    /** The duration in milliseconds this product has been cooking */
    val elapsedTimeMs: Long,
    /** The total milliseconds remaining */
    val totalRemainingTimeMs: Long,
    val nextPromptTime: Long?
) : CookTargetInfo() {

    /**
     * Counts down to the next prompt when one is set, otherwise to the end of the whole cook.
     */
    override val remainingTimeMs = nextPromptTime ?: totalRemainingTimeMs

    /**
     * True only at exactly zero; a negative remaining time is not finished.
     */
    val isFinished: Boolean = totalRemainingTimeMs == 0L
}
