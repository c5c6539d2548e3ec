/*
 * Turns a SmartCookProgram into a MicroCookProgram by choosing one plan, expanding each of its
 * steps into a flat instruction list and copying over the program id, plan version and ETA curve
 * code. For each step, discoverTriggers first reduces the step's inputs to DiscoveredTrigger
 * values, rejecting duplicates and trigger kinds it cannot express. Convert then builds at most
 * one wait check from those values, plus prompt and confirmation instructions. Every rejection is
 * thrown as MicroCookProgramConverterError, so a single bad step fails the whole conversion.
 */
package com.syrerex.sdk.cloud

import com.syrerex.model.CookProgram
import com.syrerex.model.EtaCurve
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.cookengine.model.Instruction
import com.syrerex.sdk.cloud.cookengine.model.MicroCookProgram
import com.syrerex.sdk.cloud.cookengine.model.Prompt
import com.syrerex.sdk.cloud.cookengine.model.StepInfo
import com.syrerex.sdk.cloud.cookengine.model.TemperatureTargetStep
import com.syrerex.sdk.cloud.models.resolvePlan
import com.syrerex.util.collectStepInputs

internal object MicroCookProgramConverter {

    fun convertToMicroCookProgram(cookProgram: SmartCookProgram, selectedDimensions: Map<String, String>? = null): MicroCookProgram {
        // With selectedDimensions the plan comes from resolvePlan; with none, or if that yields
        // null, the first plan is used, and an empty plans list throws.
        val plan = selectedDimensions?.let { cookProgram.resolvePlan(it) }
            ?: cookProgram.plans.firstOrNull()
            ?: throw MicroCookProgramConverterError("No plan found in cookProgram")

        // A running program whose curve is NONE is sent with UNIVERSAL, e.g. NONE with isRunning
        // true gives EtaCurve.UNIVERSAL.code; any other curve, or a stopped program, passes
        // through unchanged.
        val etaCurve = if (cookProgram.etaCurve == EtaCurve.NONE && cookProgram.isRunning) EtaCurve.UNIVERSAL else cookProgram.etaCurve

        // isRunning reaches each step as isAutonomous, which only decides whether a probe range is
        // monitored or waited on.
        return MicroCookProgram(
            id = cookProgram.uuid,
            planId = plan.version,
            etaCurveId = etaCurve.code,
            instructions = plan.steps.flatMap { it.convert(isAutonomous = cookProgram.isRunning) }
        )
    }

    /**
     * Temperature triggers are converted from milli- to deci-Celsius, e.g. 75000 becomes 750, and
     * each limit kind may appear at most once.
     */
    fun discoverTriggers(step: CookProgram.Plan.Step): List<DiscoveredTrigger> {
        val discovered = ArrayList<DiscoveredTrigger>()
        // Duplicates are rejected as each trigger is read, in trigger order
        for (trigger in step.collectStepInputs()) {
            when (trigger) {
                is CookProgram.Trigger.TimeElapsed, is CookProgram.Trigger.TimeRemaining, is CookProgram.Trigger.EtaDuration -> {
                    // The three time-based triggers share one DurationMs slot; the else branch
                    // cannot be reached from the outer match.
                    val milliseconds = when (trigger) {
                        is CookProgram.Trigger.TimeElapsed -> trigger.milliseconds
                        is CookProgram.Trigger.TimeRemaining -> trigger.milliseconds
                        is CookProgram.Trigger.EtaDuration -> trigger.milliseconds
                        else -> 0
                    }
                    // The duplicate check runs before the zero test, and a zero or negative
                    // duration is dropped without filling the slot, so a later duration trigger is
                    // still accepted.
                    if (discovered.any { it is DiscoveredTrigger.DurationMs }) {
                        throw MicroCookProgramConverterError("duration: duplicate")
                    }
                    if (milliseconds > 0) {
                        discovered.add(DiscoveredTrigger.DurationMs(milliseconds))
                    }
                }
                is CookProgram.Trigger.CavityTempAbove -> {
                    if (discovered.any { it is DiscoveredTrigger.CavityFloor }) {
                        throw MicroCookProgramConverterError("cavityFloor: duplicate")
                    }
                    discovered.add(DiscoveredTrigger.CavityFloor(cavityFloorDc = Temperature.fromMilliCelsius(trigger.milliCelsius).deciCelsius.toInt()))
                }
                is CookProgram.Trigger.ProbeTempAbove -> {
                    if (discovered.any { it is DiscoveredTrigger.ProbeFloor }) {
                        throw MicroCookProgramConverterError("probeFloor: duplicate")
                    }
                    discovered.add(DiscoveredTrigger.ProbeFloor(probeFloorDc = Temperature.fromMilliCelsius(trigger.milliCelsius).deciCelsius.toInt()))
                }
                is CookProgram.Trigger.CavityTempBelow -> {
                    if (discovered.any { it is DiscoveredTrigger.CavityCeiling }) {
                        throw MicroCookProgramConverterError("cavityCeiling: duplicate")
                    }
                    discovered.add(DiscoveredTrigger.CavityCeiling(cavityCeilingDc = Temperature.fromMilliCelsius(trigger.milliCelsius).deciCelsius.toInt()))
                }
                is CookProgram.Trigger.EtaProbeTempAbove -> throw MicroCookProgramConverterError("unexpected trigger type: etaProbeTempCeiling")
                is CookProgram.Trigger.ProbeTempBelow -> {
                    if (discovered.any { it is DiscoveredTrigger.ProbeCeiling }) {
                        throw MicroCookProgramConverterError("probeCeiling: duplicate")
                    }
                    discovered.add(DiscoveredTrigger.ProbeCeiling(probeCeilingDc = Temperature.fromMilliCelsius(trigger.milliCelsius).deciCelsius.toInt()))
                }
                // Confirmation, at-temperature and food-presence markers have no duplicate check,
                // because convert only asks whether one is present.
                CookProgram.Trigger.UserConfirmation -> discovered.add(DiscoveredTrigger.UserConfirmation)
                is CookProgram.Trigger.AtTemp -> discovered.add(DiscoveredTrigger.CavityAtTemp)
                is CookProgram.Trigger.ProbeConnected -> throw MicroCookProgramConverterError("unexpected trigger type probeConnected")
                is CookProgram.Trigger.EtaRemaining -> throw MicroCookProgramConverterError("unexpected trigger type remainingTime")
                is CookProgram.Trigger.DoorEvent -> throw MicroCookProgramConverterError("unexpected trigger type doorClosed")
                is CookProgram.Trigger.FoodPresence -> discovered.add(DiscoveredTrigger.FoodPresence)
            }
        }
        return discovered
    }

    /**
     * Emits instructions in a fixed order: SetStepInfo, at most one wait check, an optional
     * SetPrompt, then WaitUserConfirmation when requested.
     */
    private fun CookProgram.Plan.Step.convert(isAutonomous: Boolean): List<Instruction> {
        return buildList {
            add(Instruction.SetStepInfo(StepInfo(stepId = id.toUShort())))

            // A step that sets a cavity temperature directly is not converted, and the whole
            // program fails.
            if (temperature != null) {
                throw MicroCookProgramConverterError("cavityTemperature != null")
            }

            val discovered = discoverTriggers(this@convert)

            val hasFoodPresence = discovered.any { it is DiscoveredTrigger.FoodPresence }

            val probeFloor = discovered.firstOrNull { it is DiscoveredTrigger.ProbeFloor } as? DiscoveredTrigger.ProbeFloor
            val probeCeiling = discovered.firstOrNull { it is DiscoveredTrigger.ProbeCeiling } as? DiscoveredTrigger.ProbeCeiling
            // A probe floor and ceiling together make an InsideRange, which is monitored rather
            // than waited on when the program is running; either limit alone makes a one-sided
            // wait. Deci-Celsius goes back to Celsius, e.g. 750 gives 75.
            val waitProbeTemp = when {
                probeFloor != null && probeCeiling != null -> {
                    val insideRange = TemperatureTargetStep.InsideRange(
                        Temperature.fromDeciCelsius(probeCeiling.probeCeilingDc ?: 0).celsius,
                        Temperature.fromDeciCelsius(probeFloor.probeFloorDc ?: 0).celsius
                    )
                    if (isAutonomous) {
                        Instruction.MonitorProbeTemp(insideRange)
                    } else {
                        Instruction.WaitProbeTemp(insideRange)
                    }
                }
                probeFloor != null -> {
                    val below = TemperatureTargetStep.Below(Temperature.fromDeciCelsius(probeFloor.probeFloorDc ?: 0).celsius)
                    Instruction.WaitProbeTemp(below)
                }
                probeCeiling != null -> {
                    val above = TemperatureTargetStep.Above(Temperature.fromDeciCelsius(probeCeiling.probeCeilingDc ?: 0).celsius)
                    Instruction.WaitProbeTemp(above)
                }
                else -> null
            }

            val cavityFloor = discovered.firstOrNull { it is DiscoveredTrigger.CavityFloor } as? DiscoveredTrigger.CavityFloor
            val cavityCeiling = discovered.firstOrNull { it is DiscoveredTrigger.CavityCeiling } as? DiscoveredTrigger.CavityCeiling
            // Cavity limits follow the probe pattern, except that a range is always waited on,
            // whatever isAutonomous is.
            val waitCavityTemp = when {
                cavityFloor != null && cavityCeiling != null -> {
                    val insideRange = TemperatureTargetStep.InsideRange(
                        Temperature.fromDeciCelsius(cavityCeiling.cavityCeilingDc ?: 0).celsius,
                        Temperature.fromDeciCelsius(cavityFloor.cavityFloorDc ?: 0).celsius
                    )
                    Instruction.WaitCavityTemp(insideRange)
                }
                cavityFloor != null -> {
                    val below = TemperatureTargetStep.Below(Temperature.fromDeciCelsius(cavityFloor.cavityFloorDc ?: 0).celsius)
                    Instruction.WaitCavityTemp(below)
                }
                cavityCeiling != null -> {
                    val above = TemperatureTargetStep.Above(Temperature.fromDeciCelsius(cavityCeiling.cavityCeilingDc ?: 0).celsius)
                    Instruction.WaitCavityTemp(above)
                }
                else -> null
            }

            // The at-temperature marker carries no value and only turns the target wait on.
            val waitCavityTarget = discovered.filterIsInstance<DiscoveredTrigger.CavityAtTemp>().firstOrNull()
                ?.let { Instruction.WaitCavityTarget }

            val durationTrigger = discovered.filterIsInstance<DiscoveredTrigger.DurationMs>().firstOrNull()
            val waitDuration = when {
                durationTrigger != null && durationTrigger.durationsMillis > 0L ->
                    Instruction.WaitDuration(durationTrigger.durationsMillis.toLong())
                else -> null
            }

            val waitUserConfirmation = if (discovered.filterIsInstance<DiscoveredTrigger.UserConfirmation>().firstOrNull() != null) {
                Instruction.WaitUserConfirmation
            } else {
                null
            }

            // Without a food-presence trigger a step may carry at most one prompt parameter; for
            // example, two params and no FoodPresence throws.
            if (!hasFoodPresence && params.size > 1) {
                throw MicroCookProgramConverterError("unexpected prompt count: ${params.size}")
            }

            // The probe, cavity, target and duration waits are mutually exclusive, so a step with
            // a probe floor and a 60000 ms duration is rejected rather than emitting both.
            listOfNotNull(waitProbeTemp, waitCavityTemp, waitCavityTarget, waitDuration)
                .apply { if (size > 1) throw MicroCookProgramConverterError("too many parallel checks") }
                .let { addAll(it) }

            // The prompt is looked up by the step's own id, and when both titles are null
            // SetPrompt is still added, but with a null prompt.
            params[id]?.let { param ->
                val prompt = Prompt(param.ui.shortTitle?.text?.toString(), param.ui.title?.text?.toString())
                add(Instruction.SetPrompt(prompt.takeIf { it.short != null || it.full != null }))
            }
            // Confirmation always comes last, after the prompt.
            waitUserConfirmation?.let {
                add(it)
            }
        }
    }
}
