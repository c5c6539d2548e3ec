/*
 * Decides whether a new appliance cook status snapshot differs, in the fields worth logging, from
 * the previous one, and renders a snapshot as a single log line. The change checks cascade from
 * the appliance status down to the cook status, each cook session and each burner. Sessions are
 * matched by target and burners by index. The description path walks the same tree: burners and
 * sessions are rendered, each session renders its assigned program and active step, and each step
 * renders its triggers. Temperatures print in Fahrenheit except the probe reading, and durations
 * print as hh:mm:ss.
 */
package com.syrerex.sdk.cloud.util

import com.syrerex.ApplianceController
import com.syrerex.model.BurnerState
import com.syrerex.model.BurnerStatus
import com.syrerex.model.BurnerType
import com.syrerex.model.CookProgram
import com.syrerex.model.CookProgram.Trigger.AtTemp
import com.syrerex.model.CookProgram.Trigger.CavityTempAbove
import com.syrerex.model.CookProgram.Trigger.CavityTempBelow
import com.syrerex.model.CookProgram.Trigger.DoorEvent
import com.syrerex.model.CookProgram.Trigger.EtaDuration
import com.syrerex.model.CookProgram.Trigger.EtaProbeTempAbove
import com.syrerex.model.CookProgram.Trigger.EtaRemaining
import com.syrerex.model.CookProgram.Trigger.FoodPresence
import com.syrerex.model.CookProgram.Trigger.ProbeConnected
import com.syrerex.model.CookProgram.Trigger.ProbeTempAbove
import com.syrerex.model.CookProgram.Trigger.ProbeTempBelow
import com.syrerex.model.CookProgram.Trigger.TimeElapsed
import com.syrerex.model.CookProgram.Trigger.TimeRemaining
import com.syrerex.model.CookProgram.Trigger.UserConfirmation
import com.syrerex.model.CookingApplianceProgram
import com.syrerex.model.GrillProgram
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.toDisplayString
import com.syrerex.util.collectStepInputs
import com.syrerex.util.findStepById
import java.time.Duration

/**
 * A null previous snapshot counts as a change, so the first status seen is always reported. Checks
 * short-circuit left to right, and only the listed fields are compared, so a change confined to
 * others, such as the cavity or probe temperature readings, reports no change.
 */
fun ApplianceController.ApplianceCookStatus.hasApplianceChanges(old: ApplianceController.ApplianceCookStatus?): Boolean =
        old == null ||
            cookHistorySessionId != old.cookHistorySessionId ||
            cookStatus.hasCookStatusChanges(old.cookStatus) ||
            cookSessionStatuses.hasChangedEntries(old.cookSessionStatuses, { target }) { hasChangesToLog(it) } ||
            burnerStatuses.hasChangedEntries(old.burnerStatuses, { index }) { hasChangesToLog(it) }

/**
 * Remaining and elapsed time are not compared, so a ticking countdown alone does not count as a
 * change.
 */
fun ApplianceController.CookSessionStatus.hasChangesToLog(old: ApplianceController.CookSessionStatus?): Boolean =
        old == null ||
            state != old.state ||
            sessionId != old.sessionId ||
            program != old.program ||
            activeStep != old.activeStep

fun ApplianceController.CookStatus.hasCookStatusChanges(old: ApplianceController.CookStatus?): Boolean =
        old == null ||
            mode != old.mode ||
            ambientTemperature != old.ambientTemperature ||
            intensity != old.intensity ||
            cavityTempStatus != old.cavityTempStatus

/**
 * Only the idealized target intensity is compared, not actual intensity, so a drifting live
 * intensity alone is not a change.
 */
fun BurnerStatus.hasChangesToLog(old: BurnerStatus?): Boolean =
        old == null ||
            burnerType != old.burnerType ||
            burnerState != old.burnerState ||
            targetIntensityIdealized != old.targetIntensityIdealized ||
            flameSensed != old.flameSensed

// Entries are matched by key; lists of different size always count as changed.
private inline fun <T, K> List<T>.hasChangedEntries(old: List<T>?, keySelector: T.() -> K, differs: T.(T?) -> Boolean): Boolean {
    // Any size change returns true without looking at the entries; only same-size lists are
    // compared entry by entry.
    if (old == null || size != old.size) return true
    // associateBy keeps the last entry for a repeated key, so duplicate keys collapse into one
    // before comparing.
    val current = associateBy(keySelector)
    val prev = old.associateBy(keySelector)
    // A key present now but absent before looks up null, and both differs callbacks used here
    // treat null as changed. Example: burners indexed 0,1 before and 0,2 now have equal size, but
    // key 2 finds no previous entry, so the result is true.
    return current.any { it.value.differs(prev[it.key]) }
}

/**
 * Null becomes zero, and fractional milliseconds are truncated by toLong, e.g. 1500.9 gives 1500
 * ms.
 */
private fun Number?.toDuration(): Duration = this?.let { Duration.ofMillis(it.toLong()) } ?: Duration.ZERO

fun ApplianceController.ApplianceCookStatus.describeApplianceStatus(): String {
    val burners = burnerStatuses.joinToString { it.describeBurner() }
    val slots = cookSessionStatuses.joinToString { it.describeCookSession() }
    // Each reading is null-safe, and a missing one is printed as null in the line.
    val fTemp = cookStatus.cavityTemperature?.formatFahrenheit()
    val tTemp = cookStatus.ambientTemperature?.formatFahrenheit()
    val dTemp = cookStatus.targetTemperature?.formatFahrenheit()
    val ddfTemp = cookStatus.peakTemperature?.formatFahrenheit()
    val dTempC = cookStatus.probeTemperature?.toDisplayString(TemperatureUnit.CELSIUS, true)
    val mode = cookStatus.mode
    return "actual cavity temp = $fTemp, target cavity temp = $tTemp, display cavity temp(un-rounded) = $dTemp, " +
        "fahrenheit display cavity temp = $ddfTemp, celsius display cavity temp = $dTempC°C, mode=[$mode], burners=[$burners], " +
        "slots=[$slots], cook session history ID = [$cookHistorySessionId]"
}

private fun ApplianceController.CookSessionStatus.describeCookSession(): String {
    val targetDetail =
        when (target) {
            is ProbeTarget -> "temp=${activeSessionId?.formatTemperatureF()}"
            is TimedTarget, is TimerTarget -> {
                // Total is derived as elapsed plus remaining, e.g. 600000 ms elapsed and 300000 ms
                // remaining prints time=00:05:00/00:15:00.
                val remaining = remainingTime.toDuration()
                val total = elapsedTime.toDuration() + remaining
                "time=${remaining.formatDuration()}/${total.formatDuration()}"
            }
            else -> "(no target specifics)"
        }
    // An unassigned program prints (unassigned), and a missing active step prints null.
    return "$target=[$targetDetail, state=$state, assigned=${program?.describeProgram() ?: "(unassigned)"}, " +
        "activeStep=${activeStep?.describeSessionStep(program)}]"
}

private fun ApplianceController.CookSessionStep.describeSessionStep(program: CookingApplianceProgram?): String {
    // Prefers the step attached to the session; otherwise it looks the id up in the program when
    // the program is a CookProgram, and other program kinds leave null.
    val plan = planStep ?: (program as? CookProgram)?.findStepById(id)
    return "(id=$id, step=${plan?.describeStep()})"
}

private fun BurnerState.burnerStateName(): String =
    when (this) {
        BurnerState.UNKNOWN -> "UNKNOWN"
        BurnerState.OFF -> "OFF"
        BurnerState.ON -> "ON"
        BurnerState.IGNITION_REQUESTED -> "IGNITION_REQUESTED"
    }

private fun BurnerStatus.describeBurner(): String {
    // flameSensed is nullable; only an explicit true shows flame, which then replaces the reported
    // burner state.
    val flameState = if (flameSensed == true) "flame" else burnerState.burnerStateName()
    // A flame sensed while the burner reports OFF is flagged; otherwise this is empty and the line
    // keeps an extra blank.
    val eState = if (burnerState == BurnerState.OFF && flameSensed == true) "error state=OFF" else ""
    return "$index=(${burnerType.burnerTypeName()} $flameState $eState $actualIntensity/$targetIntensity)"
}

private fun BurnerType.burnerTypeName(): String =
    when (this) {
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

private fun CookProgram.Plan.Step.describeStep(): String {
    // collectStepInputs supplies the step's triggers, which are each rendered and joined with
    // commas.
    val triggers = collectStepInputs().joinToString { it.describeTrigger() }
    return "[id=$id, triggers=($triggers)]"
}

/**
 * Millisecond values render as hh:mm:ss and milli-Celsius values as Fahrenheit. Boolean triggers
 * get readable words, except AtTemp, which prints its raw value.
 */
private fun CookProgram.Trigger.describeTrigger(): String = when (this) {
    is TimeElapsed -> "TimeElapsed: ${milliseconds.toDuration().formatDuration()}"
    is TimeRemaining -> "TimeRemaining: ${milliseconds.toDuration().formatDuration()}"
    is CavityTempBelow -> "CavityTempBelow: ${milliCelsius.formatTemperatureF()}"
    is CavityTempAbove -> "CavityTempAbove: ${milliCelsius.formatTemperatureF()}"
    is ProbeConnected -> "ProbeConnected: ${if (isConnected) "connected" else "disconnected"}"
    is ProbeTempBelow -> "ProbeTempBelow: ${milliCelsius.formatTemperatureF()}"
    is ProbeTempAbove -> "ProbeTempAbove: ${milliCelsius.formatTemperatureF()}"
    // Matched by equality rather than a type check, so this branch covers that single value.
    UserConfirmation -> "UserConfirmation"
    is DoorEvent -> "DoorEvent: ${if (isOpen) "open" else "closed"}"
    is AtTemp -> "AtTemp: $hasReachedTemp"
    is FoodPresence -> "FoodPresence: ${if (isFoodPresent) "present" else "not present"}"
    is EtaDuration -> "EtaDuration: ${milliseconds.toDuration().formatDuration()}"
    is EtaRemaining -> "EtaRemaining: ${milliseconds.toDuration().formatDuration()}"
    is EtaProbeTempAbove -> "EtaProbeTempAbove: ${milliCelsius.formatTemperatureF()}"
}

private fun CookingApplianceProgram.describeProgram(): String =
    if (isRunning) {
        // Only the first plan's steps are described; a program that is not a CookProgram, or that
        // has no plans, prints (not known).
        val x = (this as? CookProgram)?.plans?.firstOrNull()?.steps?.joinToString { it.describeStep() } ?: "(not known)"
        "(primitive, steps={$x})"
    } else if (this is GrillProgram) {
        "(program $id)"
    } else {
        // A program that is neither running nor a GrillProgram makes the whole status description
        // throw.
        throw NoWhenBranchMatchedException()
    }

private fun Temperature.formatFahrenheit() = toDisplayString(TemperatureUnit.FAHRENHEIT, true) + "°F"

/**
 * The receiver is in milli-Celsius, e.g. 100000 means 100 °C, and it is shown as its Fahrenheit
 * display string.
 */
private fun Int.formatTemperatureF() = Temperature.fromMilliCelsius(this).formatFahrenheit()

private fun Duration.formatDuration(): String {
    val seconds = seconds
    // Example: 3725 seconds gives h=1, m=2 and s=5, printed as 01:02:05; hours do not wrap at a
    // day and can exceed two digits.
    val h = seconds / (60 * 60)
    val m = (seconds % (60 * 60)) / 60
    val s = seconds % 60
    return String.format("%02d:%02d:%02d", h, m, s)
}
