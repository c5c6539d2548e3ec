/*
 * Builds a single log line from an appliance cook status, covering cavity temperatures, each
 * burner, and each cook slot with its target, state, program and active step. toLoggableString
 * joins per-burner and per-session descriptions. Each session then describes its program and step,
 * and each step lists its triggers. Raw milli-Celsius integers and millisecond counts go through
 * Temperature and Duration, so temperatures print in Fahrenheit and times as HH:MM:SS. The status
 * is only read, never changed.
 */
package com.zensaro.sdk.cloud.util

import com.zensaro.ApplianceController.ApplianceCookStatus
import com.zensaro.ApplianceController.CookSessionStatus
import com.zensaro.ApplianceController.CookSessionStep
import com.zensaro.model.BurnerState
import com.zensaro.model.BurnerStatus
import com.zensaro.model.BurnerType
import com.zensaro.model.CookProgram
import com.zensaro.model.CookProgram.Trigger
import com.zensaro.model.CookingApplianceProgram
import com.zensaro.model.GalaxyProgram
import com.zensaro.model.OvenProgram
import com.zensaro.model.ProbeTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.TimedTarget
import com.zensaro.model.TimerTarget
import com.zensaro.model.formatTemperature
import com.zensaro.util.findStepById
import com.zensaro.util.stepPromptsWithTriggers
import java.time.Duration

/**
 * Summarizes cavity temperatures, burners and cook slots on one line for logging.
 */
fun ApplianceCookStatus.toLoggableString(): String {
    // The slots section is built from alerts: one describeSession entry per alert, separated by
    // joinToString's default comma and space.
    val alertsString = alerts.joinToString { describeSession(it) }
    val burnersString = burnerStatuses.joinToString { describeBurner(it) }
    // A missing reading or target skips formatting and appears as null in the template, for
    // example cavity=null/null.
    val cavityTemp = details.cavityTemperature?.formatFahrenheit()
    val targetCavityTemp = details.targetCavityTemperature?.formatFahrenheit()

    return "cavity=$cavityTemp/$targetCavityTemp, burners=[$burnersString], slots=[$alertsString]"
}

/** Milliseconds as a [Duration]; null counts as zero. */
private val Number?.asDuration: Duration
    /**
     * toLong truncates fractional values, so 1500.7 becomes 1500 ms. A null timeRemaining or
     * elapsedTime therefore adds nothing to the sum in describeSession.
     */
    inline get() = if (this == null) Duration.ZERO else Duration.ofMillis(this.toLong())

@Suppress("DuplicatedCode")
private fun describeSession(status: CookSessionStatus): String {
    // The target's runtime type picks which detail is shown. Any target that is not one of the
    // three listed types still yields a fixed placeholder, so the line is always built.
    val targetInfo = when (status.target) {
        is ProbeTarget -> "temp=${status.stepNumber?.formatRawTemperature()}"
        is TimedTarget, is TimerTarget -> {
            val timeRemaining = status.timeRemaining.asDuration
            // The total is rebuilt from its parts. For example, 600000 ms elapsed and 1200000 ms
            // remaining give time=00:20:00/00:30:00.
            val timeTotal = status.elapsedTime.asDuration + status.timeRemaining.asDuration
            "time=${timeRemaining.formatDurationHhMmSs()}/${timeTotal.formatDurationHhMmSs()}"
        }
        else -> "(no target specifics)"
    }

    val state = status.state
    // A null program prints (unassigned), but a null activeStep is left null and prints as null.
    val assignedProgram = status.program?.describeProgram() ?: "(unassigned)"
    val activeStep = status.activeStep?.let { describeSessionStep(it, status.program) }

    return "${status.target}=[$targetInfo, state=$state, assigned=$assignedProgram, activeStep=$activeStep]"
}

private fun describeSessionStep(step: CookSessionStep, program: CookingApplianceProgram?): String {
    // The step's own programStep is preferred. The id lookup runs only when the program is a
    // CookProgram; otherwise the step prints as null.
    val primitiveStep = step.programStep
        ?: (program as? CookProgram)?.findStepById(step.id)

    return "(id=${step.id}, step=${primitiveStep?.formatStep()})"
}

/**
 * The expression body makes this when exhaustive, so a new BurnerState constant will not compile
 * until it is mapped here.
 */
private fun BurnerState.describeBurnerState(): String = when (this) {
    BurnerState.UNKNOWN -> "UNKNOWN"
    BurnerState.OFF -> "OFF"
    BurnerState.ON -> "ON"
    BurnerState.IGNITION_REQUESTED -> "IGNITION_REQUESTED"
}

private fun describeBurner(burner: BurnerStatus): String {
    val index = burner.index
    val type = burner.burnerType.describeBurnerType()
    val state = burner.burnerState.describeBurnerState()
    val intensity = burner.actualIntensity
    val targetIntensity = burner.targetIntensity

    // For example, burner 2 could print as 2=(GAS_BURNER ON 40/60), showing actual over target
    // intensity.
    return "$index=($type $state $intensity/$targetIntensity)"
}

/**
 * Like describeBurnerState, this exhaustive when forces every new BurnerType constant to be given
 * a label.
 */
private fun BurnerType.describeBurnerType(): String = when (this) {
    BurnerType.UNKNOWN -> "UNKNOWN"
    BurnerType.CHARCOAL -> "CHARCOAL"
    BurnerType.ELECTRIC_BURNER -> "ELECTRIC_BURNER"
    BurnerType.GAS_BURNER -> "GAS_BURNER"
    BurnerType.GAS_SEAR_STATION -> "GAS_SEAR_STATION"
    BurnerType.GAS_SIDE_BURNER -> "GAS_SIDE_BURNER"
    BurnerType.GAS_SMOKE_BOX_BURNER -> "GAS_SMOKE_BOX_BURNER"
    BurnerType.IR_ROTISSERIE -> "IR_ROTISSERIE"
    BurnerType.PELLET_POT -> "PELLET_POT"
    BurnerType.GAS_BURNER_CAN_FLAME_SENSE -> "GAS_BURNER_CAN_FLAME_SENSE"
    BurnerType.GAS_BURNER_UART_FLAME_SENSE -> "GAS_BURNER_UART_FLAME_SENSE"
    BurnerType.SEAR_BURNER_CAN_FLAME_SENSE -> "SEAR_BURNER_CAN_FLAME_SENSE"
    BurnerType.SEAR_BURNER_UART_FLAME_SENSE -> "SEAR_BURNER_UART_FLAME_SENSE"
    BurnerType.IR_BURNER_CAN_FLAME_SENSE -> "IR_BURNER_CAN_FLAME_SENSE"
    BurnerType.IR_BURNER_UART_FLAME_SENSE -> "IR_BURNER_UART_FLAME_SENSE"
}

private fun CookProgram.Plan.Step.formatStep(): String {
    // Each trigger that stepPromptsWithTriggers returns for this step is described in turn, and
    // the results are joined into the triggers list.
    val prompts = stepPromptsWithTriggers(this)
        .joinToString { it.describeTrigger() }
    return "[id=$id, triggers=($prompts)]"
}

/**
 * This is exhaustive over Trigger. Temperature triggers carry milli-Celsius and print in
 * Fahrenheit, while time and ETA triggers carry milliseconds and print as HH:MM:SS.
 */
private fun Trigger.describeTrigger() = when (this) {
    is Trigger.TimeElapsed -> "TimeElapsed: ${milliseconds.asDuration.formatDurationHhMmSs()}"
    is Trigger.TimeRemaining -> "TimeRemaining: ${milliseconds.asDuration.formatDurationHhMmSs()}"
    is Trigger.CavityTempBelow -> "CavityTempBelow: ${milliCelsius.formatRawTemperature()}"
    is Trigger.CavityTempAbove -> "CavityTempAbove: ${milliCelsius.formatRawTemperature()}"
    is Trigger.ProbeConnected ->
        "ProbeConnected: ${if (isConnected) "connected" else "disconnected"}"
    is Trigger.ProbeTempBelow -> "ProbeTempBelow: ${milliCelsius.formatRawTemperature()}"
    is Trigger.ProbeTempAbove -> "ProbeTempAbove: ${milliCelsius.formatRawTemperature()}"
    Trigger.UserConfirmation -> "UserConfirmation"
    is Trigger.DoorEvent -> "DoorEvent: ${if (isOpen) "open" else "closed"}"
    is Trigger.AtTemp -> "AtTemp: $hasReachedTemp"
    is Trigger.FoodPresence ->
        "FoodPresence: ${if (isFoodPresent) "present" else "not present"}"
    is Trigger.EtaDuration -> "EtaDuration: ${milliseconds.asDuration.formatDurationHhMmSs()}"
    is Trigger.EtaRemaining -> "EtaRemaining: ${milliseconds.asDuration.formatDurationHhMmSs()}"
    is Trigger.EtaProbeTempAbove -> "EtaProbeTempAbove: ${milliCelsius.formatRawTemperature()}"
}

private fun CookingApplianceProgram.describeProgram(): String {
    return if (isRunning) {
        // A running program is described by the steps of its first dimension only. A
        // non-CookProgram, or a program with no dimensions, prints (not known).
        val primitive = this as? CookProgram
        val steps = primitive?.dimensions?.firstOrNull()?.steps
            ?.joinToString { it.formatStep() }
            ?: "(not known)"
        "(primitive, steps={$steps})"
    } else {
        // A program that is not running is identified only by its contentId.
        when (this) {
            is GalaxyProgram -> "(program ${contentId})"
            is OvenProgram -> "(program ${contentId})"
        }
    }
}

/**
 * Sub-second parts are dropped and hours do not wrap. For example, 3725 s gives 01:02:05 and 90000
 * s gives 25:00:00.
 */
private fun Duration.formatDurationHhMmSs(): String =
    String.format(
        "%02d:%02d:%02d",
        /* hours = */ this.seconds / 3600,
        /* minutes = */ this.seconds % 3600 / 60,
        /* seconds = */ this.seconds % 60
    )

private fun Temperature.formatFahrenheit() =
    formatTemperature(TemperatureUnit.FAHRENHEIT, showUnits = true) + "\u00b0F"

/**
 * The integer is read as milli-Celsius, so 100000 means 100 °C and is shown in Fahrenheit.
 */
private fun Int.formatRawTemperature() = Temperature.fromMilliCelsius(this).formatFahrenheit()
