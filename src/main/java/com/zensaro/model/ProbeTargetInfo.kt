/*
 * Per-probe cook snapshot. A probe is temperature-only when it has a current reading but no
 * program.
 */
package com.zensaro.model

data class ProbeTargetInfo(
    override val target: ProbeTarget,
    val program: ProgramInfo?,
    val currentTemp: Temperature?,
    val targetTemp: TemperatureTarget?,
    val elapsedTimeMs: Long?,
    val totalRemainingTimeMs: Long?,
    val nextPromptTime: Long?,
    val isProbeUnplugged: Boolean,
    val isDoneCooking: Boolean,
) : CookTargetInfo() {
    override val duration: Long get() = nextActionTimeMs
    val isTemperatureOnly: Boolean get() = currentTemp != null && program == null
    /**
     * Prefers nextPromptTime, then totalRemainingTimeMs, then 0. For example, a null prompt time
     * with 90000 remaining gives a duration of 90000.
     */
    private val nextActionTimeMs: Long = nextPromptTime ?: totalRemainingTimeMs ?: 0
}
