package com.syrerex.model

/**
 * Represents a [DisplayableProbeSlot], its current and ambient temperatures, the program and target temperature
 * it's using (if one is active), and the current timer it's using (if one is active), as well as the [target]
 * [ProbeTarget] used to access it.
 */
data class ProbeTargetInfo internal constructor(
    val slot: DisplayableProbeSlot,
    val program: ProgramInfo?,
    val currentTemp: Temperature?,
    val ambientTemp: Temperature?,
    val targetTemp: TemperatureTarget?,
    /**
     * Elapsed time in ms
     */
    private val elapsedTimeMs: Long?,
    /**
     * Total remaining time for running programs
     */
    val totalRemainingTimeMs: Long?,
    /**
     * Time of next prompt
     */
    private val nextPromptTime: Long?,
    /**
     * Whether the probe is not plugged in.
     */
    val isProbeUnplugged: Boolean,
    val isDoneCooking: Boolean,
) : CookTargetInfo() {

    val isPortable: Boolean = slot.target is PortableProbeTarget
    private val probeTarget: ProbeTarget = slot.target
    /**
     * Prefers the next prompt time over the total remaining time, falling back to 0 when neither
     * is set.
     */
    private val countdownMs: Long = nextPromptTime ?: totalRemainingTimeMs ?: 0L

    override val timeMillis get() = countdownMs

    override val target: ProbeTarget get() = probeTarget

    /**
     * A program without a current temperature reading counts as neither programmed nor
     * temperature-only.
     */
    val isProgrammed: Boolean get() = currentTemp != null && program != null

    val isTemperatureOnly: Boolean get() = currentTemp != null && program == null

    val isRangeProgram: Boolean
        get() = program != null && program.isPrimitive &&
            targetTemp is TemperatureRange

    val isFixedTemperatureProgram: Boolean
        get() = program != null && program.isPrimitive && targetTemp is Temperature

    /**
     * True when a program exists but is not primitive, or is primitive with a target that is
     * neither a range nor a fixed temperature.
     */
    val isPlainCook: Boolean get() = !isWithoutProgram && !isFixedTemperatureProgram && !isRangeProgram

    val isWithoutProgram: Boolean get() = program == null

    /**
     * Lists only the constructor values; derived flags such as isPortable are left out.
     */
    override fun toString(): String =
        "ProbeTargetInfo(slot=$slot, program=$program, currentTemp=$currentTemp, ambientTemp=$ambientTemp, " +
            "targetTemp=$targetTemp, elapsedTimeMs=$elapsedTimeMs, totalRemainingTimeMs=$totalRemainingTimeMs, " +
            "nextPromptTime=$nextPromptTime, isProbeUnplugged=$isProbeUnplugged, isDoneCooking=$isDoneCooking)"
}
