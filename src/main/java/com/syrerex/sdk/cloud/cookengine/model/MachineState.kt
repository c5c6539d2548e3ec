/*
 * Holds the state of one connected machine running a MicroCookProgram in read-only properties, and
 * derives from it the program counter, the current step's instructions, the next program state,
 * user notifications and a database snapshot. Changes go through copy, asLoaded or asUnloaded,
 * which build a new instance, so holders swap their reference instead of mutating fields. The
 * counter comes from programState and is read through pc, which drops negative values.
 * currentInstruction, nextInstruction, currentPromptId, nextInstructionState and the step helpers
 * all start from pc. The notification builders and createSnapshot read these same fields and
 * return null when a needed program, program id or counter is absent.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud.cookengine.model

import com.syrerex.model.CookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.sdk.cloud.cookengine.eta.core.ETAEstimator
import com.syrerex.sdk.cloud.db.CookEngineSnapshotEntity
import kotlin.time.Instant
import java.util.UUID

/**
 * The full state of a connected machine at a particular moment in time.
 *
 * This class is immutable.
 */
public class MachineState internal constructor(
    /** The id of the machine. */
    public val machineId: UUID = UUID.randomUUID(),
    /** Session id of the appliance, a random value in 0..100 by default. */
    internal val sessionId: UInt = (0..100).random().toUInt(),
    /** The MicroCookProgram loaded on the machine, or null if not loaded. */
    public val program: MicroCookProgram? = null,
    /** The program state. */
    public val programState: ProgramState = ProgramState.Unloaded,
    /** The time instant when the current program execution started, or null if not started. */
    public val programStartTimeInstant: Instant? = null,
    /** The time instant when the current program execution ended, or null when not ended. */
    public val programEndTimeInstant: Instant? = null,
    /** The time instant when the current step started, or null when not started. */
    public val stepStartTimeInstant: Instant? = null,
    /** true when probe is connected. */
    public val probePresent: Boolean = false,
    /** The step info displayed to user, or null if none. */
    public val stepInfo: StepInfo? = null,
    /** The current prompt, or null if none. */
    public val prompt: Prompt? = null,
    /** The latest probe temperature. */
    public val currentProbeTemp: Double? = null,
    /** The latest ambient temperature from the probe. */
    public val ambientProbeTemp: Double? = null,
    /** The latest cavity temperature reading. */
    internal val currentCavityTemp: Double? = null,
    internal val probeRequired: Boolean = program?.hasWaitInstruction() ?: false,
    public val programETAEstimator: ETAEstimator? = null,
    public val stepETAEstimator: ETAEstimator? = null,
) {


    /**
     * Null whenever pc is null, so nextInstruction and nextInstructionState treat a missing
     * counter as having no next position; for pc 3 it is 4.
     */
    private val nextPc: Int? get() = pc?.plus(1)

    /**
     * The programCounter pointing to the current instruction, or null when the program state
     * has none or a negative one.
     */
    public val pc: Int?
        get() {
            // A negative counter from programState reads as null here, so every member built on pc
            // only sees values of 0 or more.
            return programState.pc?.takeIf { pc -> pc >= 0 }
        }

    /** The current instruction executing. */
    public val currentInstruction: Instruction?
        get() = instructionAt(pc)

    /** The step id of the first step info at or after pc, or null if none. */
    public val currentPromptId: UShort?
        get() {
            // With no program there is no prompt to report, so the scan below is skipped entirely.
            val instructions = program?.instructions ?: return null
            // A null pc scans from the first instruction; a pc at or beyond the end leaves nothing
            // to scan and the getter falls through to null.
            for (instruction in instructions.drop(pc ?: 0)) {
                // Only SetStepInfo ends the scan; each other listed instruction kind is passed
                // over, so the id belongs to the first step that starts at or after pc.
                when (instruction) {
                    is Instruction.SetStepInfo -> return instruction.stepInfo.stepId
                    is Instruction.SetPrompt,
                    Instruction.Nop,
                    Instruction.SetCookMode,
                    Instruction.WaitCavityTarget,
                    is Instruction.WaitCavityTemp,
                    is Instruction.WaitDuration,
                    is Instruction.WaitProbeTemp,
                    is Instruction.MonitorProbeTemp,
                    Instruction.WaitUserConfirmation -> {}
                }
            }
            // Reached when no SetStepInfo lies at or after the start position.
            return null
        }

    /** The next instruction. */
    public val nextInstruction: Instruction?
        get() = instructionAt(nextPc)

    /**
     * True as soon as a program is held, whatever programState says.
     */
    public val isLoaded: Boolean
        get() = program != null


    /**
     * Returns whether the appliance is currently blocked at a given program counter.
     */
    public fun isBlockedAt(pc: Int?): Boolean {
        // A null counter can never be blocked, which keeps the null check out of
        // getStepInstructions callers.
        if (pc == null) return false
        // Only the instructions of the step that starts at pc are checked, so a probe wait in a
        // later step does not count.
        val instructions = getStepInstructions(pc) ?: return false

        // One instruction whose isProbeTemp is true is enough to report a block.
        return instructions.any {
            it.isProbeTemp
        }
    }

    /**
     * Keeps the program, probe presence, probeRequired and both ETA estimators. Timing, step info,
     * prompt and cavity temperature are cleared so a reloaded program starts fresh, while the last
     * probe and ambient readings are carried over.
     */
    internal fun asLoaded(): MachineState {
        return copy(
            programState = ProgramState.Loaded,
            programStartTimeInstant = null,
            programEndTimeInstant = null,
            stepStartTimeInstant = null,
            stepInfo = null,
            prompt = null,
            currentProbeTemp = currentProbeTemp,
            ambientProbeTemp = ambientProbeTemp,
            currentCavityTemp = null
        )
    }

    /**
     * Clears the same run fields as asLoaded and also drops the program. probeRequired and the ETA
     * estimators are carried over as they are, because copy passes through every argument it is
     * not given.
     */
    internal fun asUnloaded(): MachineState {
        return copy(
            program = null,
            programState = ProgramState.Unloaded,
            programStartTimeInstant = null,
            programEndTimeInstant = null,
            stepStartTimeInstant = null,
            stepInfo = null,
            prompt = null,
            currentProbeTemp = currentProbeTemp,
            ambientProbeTemp = ambientProbeTemp,
            currentCavityTemp = null
        )
    }

    /**
     * Written by hand because the class is not a data class and its constructor is internal.
     * probeRequired defaults to this.probeRequired, so replacing the program through copy does not
     * recompute it from the new program's wait instructions; pass it explicitly when that matters.
     */
    public fun copy(
        machineId: UUID = this.machineId,
        sessionId: UInt = this.sessionId,
        program: MicroCookProgram? = this.program,
        programState: ProgramState = this.programState,
        programStartTimeInstant: Instant? = this.programStartTimeInstant,
        programEndTimeInstant: Instant? = this.programEndTimeInstant,
        stepStartTimeInstant: Instant? = this.stepStartTimeInstant,
        probePresent: Boolean = this.probePresent,
        stepInfo: StepInfo? = this.stepInfo,
        prompt: Prompt? = this.prompt,
        currentProbeTemp: Double? = this.currentProbeTemp,
        ambientProbeTemp: Double? = this.ambientProbeTemp,
        currentCavityTemp: Double? = this.currentCavityTemp,
        probeRequired: Boolean = this.probeRequired,
        programETAEstimator: ETAEstimator? = this.programETAEstimator,
        stepETAEstimator: ETAEstimator? = this.stepETAEstimator
    ): MachineState {
        // Arguments are positional and must follow the constructor's parameter order exactly;
        // swapping two of the same type, such as the two ETA estimators, would still compile.
        return MachineState(
            machineId,
            sessionId,
            program,
            programState,
            programStartTimeInstant,
            programEndTimeInstant,
            stepStartTimeInstant,
            probePresent,
            stepInfo,
            prompt,
            currentProbeTemp,
            ambientProbeTemp,
            currentCavityTemp,
            probeRequired,
            programETAEstimator,
            stepETAEstimator
        )
    }

    /** Returns the instruction at given program counter. */
    private fun instructionAt(pc: Int?): Instruction? {
        // Callers pass pc or nextPc, which are never negative. getOrNull turns an index past the
        // end into null instead of throwing.
        if (pc == null) return null
        return program
            ?.instructions
            ?.getOrNull(pc)
    }

    /**
     * Returns the step that begins at pc: every instruction from pc up to, but not including, the
     * next SetStepInfo. With no later SetStepInfo, it runs to the end of the program.
     */
    public fun getStepInstructions(pc: Int?): List<Instruction>? {
        // Null here covers a null pc, a missing program and a pc past the end.
        val instructions = instructionsFrom(pc)
        if (instructions == null) return null
        // An empty tail has no step to return, so it is reported as null like the other missing
        // cases.
        if (instructions.isEmpty()) {
            return null
        }
        // The first element is skipped so a SetStepInfo at pc starts the step instead of ending
        // it. For [SetStepInfo A, WaitProbeTemp, SetPrompt, SetStepInfo B], the search on the last
        // three finds index 2, and subList(0, 3) keeps A, WaitProbeTemp and SetPrompt.
        val index =
            instructions.drop(1).indexOfFirst { it is Instruction.SetStepInfo }
        return instructions.subList(0, if (index == -1) instructions.size else index + 1)
    }

    /**
     * pc is expected to be non-negative; only the upper bound is checked before subList.
     */
    public fun instructionsFrom(pc: Int?): List<Instruction>? {
        if (pc == null) return null
        val instructions = program?.instructions ?: return null
        // A pc equal to the size would give an empty list, so it is mapped to null with every
        // larger pc.
        if (pc >= instructions.size) return null
        return instructions.subList(pc, instructions.size)
    }

    /** Returns the state of the next instruction after pc. */
    public val nextInstructionState: ProgramState
        get() {
            // With no program loaded, the next state is always Unloaded, whatever the counter
            // holds.
            val instructions = program?.instructions ?: return ProgramState.Unloaded
            val nextPc = nextPc
            // With 5 instructions, pc 4 gives nextPc 5, which is at the end, so the result is
            // Finished(4). A null pc gives Finished(-1).
            if (nextPc == null || nextPc >= instructions.size) {
                return ProgramState.Finished(pc ?: -1)
            }
            // For example, pc 2 in a 5-instruction program yields Executing(3).
            return ProgramState.Executing(nextPc)
        }

    /**
     * Returns a string to describe the machine state, including debug instruction pointers and the
     * state of instructions.
     */
    public fun describe(): String {
        // Unlike toString, this adds the derived values pc, nextPC, isLoaded, the current and next
        // instructions and nextInstructionState. It leaves out the timestamps, step info, prompt,
        // cavity temperature and estimators.
        return "MachineState(" +
                "machineId=$machineId, " +
                "sessionId=$sessionId, " +
                "program=$program, " +
                "programState=$programState, " +
                "probePresent=$probePresent, " +
                "currentProbeTemp=$currentProbeTemp, " +
                "ambientProbeTemp=$ambientProbeTemp, " +
                "probeRequired=$probeRequired, " +
                "pc=$pc, " +
                "nextPC=$nextPc, " +
                "isLoaded=$isLoaded, " +
                "currentInstruction=$currentInstruction, " +
                "nextInstruction=$nextInstruction, " +
                "nextInstructionState=$nextInstructionState)"
    }

    /**
     * Compares every constructor value with ==, so two states are equal only if all sixteen match.
     * The estimators and program compare by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MachineState) return false

        if (machineId != other.machineId) return false
        if (sessionId != other.sessionId) return false
        if (program != other.program) return false
        if (programState != other.programState) return false
        if (programStartTimeInstant != other.programStartTimeInstant) return false
        if (programEndTimeInstant != other.programEndTimeInstant) return false
        if (stepStartTimeInstant != other.stepStartTimeInstant) return false
        if (probePresent != other.probePresent) return false
        if (stepInfo != other.stepInfo) return false
        if (prompt != other.prompt) return false
        if (currentProbeTemp != other.currentProbeTemp) return false
        if (ambientProbeTemp != other.ambientProbeTemp) return false
        if (currentCavityTemp != other.currentCavityTemp) return false
        if (probeRequired != other.probeRequired) return false
        if (programETAEstimator != other.programETAEstimator) return false
        if (stepETAEstimator != other.stepETAEstimator) return false

        return true
    }

    /**
     * Combines the same sixteen values as equals, each multiplied into the result by 31, with null
     * as 0. A field added to equals must be added here too, or equal states could hash
     * differently.
     */
    override fun hashCode(): Int {
        var result = machineId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + (program?.hashCode() ?: 0)
        result = 31 * result + programState.hashCode()
        result = 31 * result + (programStartTimeInstant?.hashCode() ?: 0)
        result = 31 * result + (programEndTimeInstant?.hashCode() ?: 0)
        result = 31 * result + (stepStartTimeInstant?.hashCode() ?: 0)
        result = 31 * result + probePresent.hashCode()
        result = 31 * result + (stepInfo?.hashCode() ?: 0)
        result = 31 * result + (prompt?.hashCode() ?: 0)
        result = 31 * result + (currentProbeTemp?.hashCode() ?: 0)
        result = 31 * result + (ambientProbeTemp?.hashCode() ?: 0)
        result = 31 * result + (currentCavityTemp?.hashCode() ?: 0)
        result = 31 * result + probeRequired.hashCode()
        result = 31 * result + (programETAEstimator?.hashCode() ?: 0)
        result = 31 * result + (stepETAEstimator?.hashCode() ?: 0)
        return result
    }


    /**
     * Lists the stored constructor values only; describe is the variant that also shows derived
     * counters and instructions.
     */
    override fun toString(): String {
        return "MachineState(" +
                "machineId=$machineId, " +
                "sessionId=$sessionId, " +
                "program=$program, " +
                "programState=$programState, " +
                "programStartTimeInstant=$programStartTimeInstant, " +
                "programEndTimeInstant=$programEndTimeInstant, " +
                "stepStartTimeInstant=$stepStartTimeInstant, " +
                "probePresent=$probePresent, " +
                "stepInfo=$stepInfo, " +
                "prompt=$prompt, " +
                "currentProbeTemp=$currentProbeTemp, " +
                "ambientProbeTemp=$ambientProbeTemp, " +
                "currentCavityTemp=$currentCavityTemp, " +
                "probeRequired=$probeRequired, " +
                "programETAEstimator=$programETAEstimator, " +
                "stepETAEstimator=$stepETAEstimator" +
                ")"
    }

    /**
     * Builds a temperature-triggered alert for the given target. The prompt id comes from the step
     * at or after pc, and the latest probe reading is attached.
     */
    internal fun createTemperatureNotification(
        target: TemperatureTargetStep,
        kind: Notification.Kind,
        alarmId: String
    ): Notification? {
        val program = program ?: return null
        val programId = program.id ?: return null
        // toUByte keeps only the low 8 bits; the default session ids of 0 to 100 fit unchanged.
        val sessionId = sessionId.toUByte()
        val planId = program.planId
        return Notification(
            engineId = machineId,
            kind = kind,
            triggerType = Notification.TriggerType.Temperature,
            programId = programId,
            planId = planId,
            promptId = currentPromptId,
            sessionId = sessionId,
            temperatureTarget = target,
            probeCelsius = currentProbeTemp,
            localNotificationId = alarmId
        )
    }

    /**
     * Builds a timer alert; the timer length is filled only when the current instruction is a
     * WaitDuration, and otherwise left null.
     */
    internal fun createDurationNotification(
        kind: Notification.Kind,
        alarmId: String
    ): Notification? {
        val program = program ?: return null
        val programId = program.id ?: return null
        // A safe cast, so any other instruction kind or a missing instruction gives null rather
        // than an exception.
        val currentInstruction = currentInstruction as? Instruction.WaitDuration
        val sessionId = sessionId.toUByte()
        val planId = program.planId
        return Notification(
            engineId = machineId,
            kind = kind,
            triggerType = Notification.TriggerType.Duration,
            programId = programId,
            planId = planId,
            promptId = currentPromptId,
            sessionId = sessionId,
            timerDurationMilliseconds = currentInstruction?.duration,
            probeCelsius = currentProbeTemp,
            localNotificationId = alarmId
        )
    }

    /**
     * The prompt id is supplied by the caller instead of taken from currentPromptId. The alert
     * carries no trigger type, temperature, timer or local notification id.
     */
    internal fun createFinishedNotification(
        promptId: UShort?
    ): Notification? {
        if (pc == -1) return null
        val program = program ?: return null
        val programId = program.id ?: return null
        val sessionId = sessionId.toUByte()
        val planId = program.planId
        return Notification(
            engineId = machineId,
            kind = Notification.Kind.Finished,
            triggerType = null,
            programId = programId,
            planId = planId,
            promptId = promptId,
            sessionId = sessionId,
            localNotificationId = null,
        )
    }

    /**
     * Returns null unless both programs and a counter are present. Otherwise, it records pc, ids,
     * state name, probe reading, step info and times, and may add one probe or wait target taken
     * from the micro program.
     */
    internal fun createSnapshot(
        target: CookTarget,
        applianceId: String,
        grillProgram: SmartCookProgram?,
        microCookProgram: MicroCookProgram?
    ): CookEngineSnapshotEntity? {
        grillProgram ?: return null
        microCookProgram ?: return null
        val pc = pc ?: return null
        if (pc == -1) return null
        val programId = microCookProgram.id
        // Going through UInt means the stored Long always lies between 0 and 4294967295.
        val planId = microCookProgram.planId.toUInt().toLong()
        val sessionId = sessionId.toInt()

        // Despite its name, this holds the program start instant in epoch milliseconds, and it is
        // stored below as timeStarted.
        val programEndTimeInstant = programStartTimeInstant?.toEpochMilliseconds()
        val stepStartTimeInstant = stepStartTimeInstant?.toEpochMilliseconds()
        val currentProbeTemp = currentProbeTemp
        val stepInfo = stepInfo
        val state = programState.getStateName()
        val snapshot = CookEngineSnapshotEntity(
            cookTarget = target,
            pc = pc,
            applianceId = applianceId,
            planId = planId,
            programId = programId,
            programState = state,
            probeTemperature = currentProbeTemp,
            stepInfo = stepInfo,
            stepStarted = stepStartTimeInstant,
            timeStarted = programEndTimeInstant,
            sessionId = sessionId
        )
        // Targets are added only when some plan step of the grill program has exit criteria;
        // otherwise the base snapshot is returned unchanged.
        if (grillProgram.hasTargets()) {
            // Find the first probe instruction to apply its target temperature to the snapshot.
            val probeInstruction = microCookProgram.instructions
                .find {
                    // Searches the whole program, not just from pc, so the first probe wait or
                    // monitor anywhere supplies the target.
                    when (it) {
                        is Instruction.WaitProbeTemp -> true
                        is Instruction.MonitorProbeTemp -> true
                        else -> false
                    }
                }
            // Likewise takes the first WaitDuration in the whole program, regardless of the
            // current position.
            val stepWaitDuration = microCookProgram.instructions
                .filterIsInstance<Instruction.WaitDuration>()
                .firstOrNull()
                ?.duration
            // A probe instruction takes precedence; the wait duration is used only when the
            // program has no probe instruction at all.
            if (probeInstruction != null) {
                // Exactly one of the two casts matches, because the search accepted only these two
                // kinds.
                val temperatureTargetStep: TemperatureTargetStep? =
                    (probeInstruction as? Instruction.WaitProbeTemp)?.target
                        ?: (probeInstruction as? Instruction.MonitorProbeTemp)?.target
                // Celsius is scaled by 1000 and truncated by toInt: a Below target of 63.5 gives
                // probeTargetMaxMillis 63500. Any other target kind, or no target, leaves the
                // snapshot as built.
                return when (temperatureTargetStep) {
                    is TemperatureTargetStep.Below -> {
                        snapshot.copy(
                            probeTargetMaxMillis = (temperatureTargetStep.maxCelsius * 1000).toInt()
                        )
                    }

                    is TemperatureTargetStep.InsideRange -> {
                        // The ceiling goes to triggerBelowTemp and the floor to triggerAboveTemp:
                        // floor 55.0 and ceiling 60.0 store 55000 and 60000, respectively.
                        snapshot.copy(
                            triggerBelowTemp = (temperatureTargetStep.ceilingCelsius * 1000).toInt(),
                            triggerAboveTemp = (temperatureTargetStep.floorCelsius * 1000).toInt()
                        )
                    }

                    else -> snapshot
                }
            } else if (stepWaitDuration != null) {
                // The duration is stored as given, with no scaling.
                return snapshot.copy(probeWaitMillis = stepWaitDuration)
            }
            // Reached when the program has targets but neither a probe instruction nor a
            // WaitDuration.
            return snapshot
        } else {
            // The grill program has no plan step with exit criteria, so no target fields are set.
            return snapshot
        }
    }
}

/**
 * A grill program has targets when one of its plan steps ends on an exit trigger.
 */
private fun SmartCookProgram.hasTargets(): Boolean = plans.any { plan -> plan.steps.any { it.exitCriteria != null } }
