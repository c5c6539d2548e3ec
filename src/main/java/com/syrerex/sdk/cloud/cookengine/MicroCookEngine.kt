/*
 * Runs a cooking program for one slot as a state machine over MachineState, taking one instruction
 * at a time until a wait, user prompt, finish or exception stops it. Public calls and completed
 * alarms become control messages on a StateFlow, and each message is handled as a block in the
 * engine scope, which runs one block at a time. Every program-state change goes through
 * updateState, which saves a snapshot and reports status, notifications or an exception through
 * EngineReportCallback. Timed waits arm AlarmService alarms whose ids are rebuilt and compared
 * when they fire, and probe readings feed the ETA estimators and the probe waits. Messages are
 * handled only after start or restoreState has registered the listeners, and the status is sent
 * again every 2 seconds while a program is running.
 */
package com.syrerex.sdk.cloud.cookengine

import org.lighthousegames.logging.logging
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.Temperature
import com.syrerex.sdk.cloud.cookengine.eta.core.ETAEstimator
import com.syrerex.sdk.cloud.cookengine.eta.repository.ETACurveRepository
import com.syrerex.sdk.cloud.cookengine.model.EngineReport
import com.syrerex.sdk.cloud.cookengine.model.Instruction
import com.syrerex.sdk.cloud.cookengine.model.MachineState
import com.syrerex.sdk.cloud.cookengine.model.MicroCookProgram
import com.syrerex.sdk.cloud.cookengine.model.Notification
import com.syrerex.sdk.cloud.cookengine.model.ProgramState
import com.syrerex.sdk.cloud.cookengine.model.Status
import com.syrerex.sdk.cloud.cookengine.model.TemperatureTargetStep
import com.syrerex.sdk.cloud.db.CookEngineSnapshotEntity
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.createScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * Constructor callbacks give the engine its outside effects: saveSnapshot and deleteSnapshot store
 * or remove saved state, getGrillProgram and getMicroCookProgram supply the programs copied into
 * each snapshot, and engineReportCallback receives every status, notification and exception.
 */
@OptIn(ExperimentalTime::class)
internal class MicroCookEngine(
    serialNumber: String,
    private val alarmService: AlarmService,
    private val controllerScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    private val engineReportCallback: EngineReportCallback,
    private val cookTarget: SlottedCookTarget,
    private val applianceId: String,
    private val saveSnapshot: (CookEngineSnapshotEntity) -> Unit,
    private val deleteSnapshot: () -> Unit,
    private val getGrillProgram: () -> SmartCookProgram?,
    private val getMicroCookProgram: () -> MicroCookProgram?,
) {

    /**
     * Replaced by resetEngineScope, which cancels the old scope, so blocks queued with
     * runSynchronously before a load, cancel or restore stop with it.
     */
    private var engineScope: CoroutineScope =
        createEngineScope()
    private val log = logging("CookEngine")
    /**
     * For example, appliance A1, serial ABC12345 and slot 0 give "[A1][2345][0]:"; a serial
     * shorter than four characters is used whole.
     */
    private val logPrefix = "[$applianceId][${serialNumber.takeLast(4)}][${cookTarget.slotIndex}]:"

    /**
     * Holds the pending 2-second status timer; setStatusJob cancels the previous one, so at most
     * one timer is pending.
     */
    private var statusJob: Job? = null
    /**
     * start proceeds only from INITIALIZED; start and restoreState both move to RUNNING.
     */
    private enum class EngineState {
        INITIALIZED,
        RUNNING,
        STOPPED,
    }
    private val engineState = MutableStateFlow(
        EngineState.INITIALIZED,
    )
    /**
     * Replaced with copies rather than changed in place; program-state changes go through
     * updateState, apart from the whole-state replacements in restoreState and
     * loadProgramInternal.
     */
    private val machineState = MutableStateFlow(
        MachineState(),
    )

    /**
     * As a StateFlow it keeps only the latest message: a message equal to the current value is
     * dropped, and a lagging collector receives only the newest one. Idle is the starting value
     * and is handled as a no-op.
     */
    private val controlMessages = MutableStateFlow<EngineControlMessage>(EngineControlMessage.Idle)



    /**
     * Resumes a saved MachineState without the INITIALIZED check that start makes. Estimators are
     * rebuilt here: the program estimator when a probe is required, and a step estimator seeded
     * with the current probe reading when the current pc blocks. The Restore message is handled
     * directly in the engine scope rather than queued, so StateFlow conflation cannot drop it.
     */
    fun restoreState(state: MachineState) {
        engineState.value = EngineState.RUNNING

        // Cancels anything still queued in the previous engine scope before the listeners are
        // registered again.
        resetEngineScope()
        initComponents()
        // Set before the block below runs, because the block and the Restore handling both read
        // this state.
        machineState.value = state

        runSynchronously {
            if (machineState.value.probeRequired) {
                machineState.value = machineState.value.copy(programETAEstimator = createEtaEstimator())
            }
            if (machineState.value.isBlockedAt(machineState.value.pc)) {
                machineState.value = machineState.value.copy(stepETAEstimator = createEtaEstimator(), )
                updateStepEta(machineState.value.currentProbeTemp)
            }
            // The instruction at the saved pc is processed while programState is still the
            // restored value; if that is a RestoreState, WaitDuration checks the time already
            // waited instead of arming a full alarm.
            handleControlMessage(EngineControlMessage.Restore)
        }
    }

    // Start the CookEngine, i.e., start handling control messages and alarms
    fun start() {
        // require throws IllegalArgumentException when start is called a second time or after
        // restoreState.
        require(engineState.value == EngineState.INITIALIZED) {
            "Engine already running or stopped"
        }

        engineState.value = EngineState.RUNNING

        // A fresh scope must exist before initComponents registers listeners that launch work into
        // it.
        resetEngineScope()

        log.info { "$logPrefix CookEngine Starting" }

        initComponents()

        log.info { "$logPrefix CookEngine Running" }
    }

    /**
     * Not suspending, so the message is queued from a coroutine in the engine scope; if that scope
     * is reset before the coroutine runs, the message is lost.
     */
    fun setProbeStatus(connected: Boolean) {
        engineScope.launch {
            queueControlMessage(
                EngineControlMessage.ReportProbeStatus(connected),
            )
        }
    }

    /**
     * Readings are passed on as Celsius doubles; a null temperature stays null and is recorded as
     * no reading.
     */
    suspend fun reportProbeTemperature(probeTemperature: Temperature?, ambientTemperature: Temperature?) {
        queueControlMessage(
            EngineControlMessage.ReportProbeTemperature(
                probeTemperature?.celsius,
                ambientTemperature?.celsius,
            ),
        )
    }

    /**
     * Runs in the calling coroutine rather than through the control-message queue, and does
     * nothing unless the program is Loaded.
     */
    suspend fun startProgram() {
        log.info {
            "$logPrefix startProgram"
        }

        startProgramInternal()
    }

    // Cancel program execution and unload the program
    suspend fun cancelProgram() {
        log.info {
            "$logPrefix cancelProgram"
        }

        resetEngineScope()
        alarmService.cancelAllAlarms()
        unloadProgramInternal()
        emitStatus()
    }

    /**
     * Loads in the calling thread after cancelling queued engine work; the program then stays
     * Loaded until startProgram is called.
     */
    fun loadProgram(microCookProgram: MicroCookProgram) {
        log.info { "$logPrefix loadProgram: $microCookProgram" }
        resetEngineScope()
        loadProgramInternal(microCookProgram)
    }

    // Report that the user has confirmed the current prompt
    suspend fun reportUserConfirmation() {
        queueControlMessage(EngineControlMessage.ReportUserConfirmation)
    }

    private fun respondToUserConfirmation() {
        // Confirmations in any other state are ignored. If nextInstructionState is Executing, the handler's
        // trailing executeInstructions carries on.
        if (machineState.value.programState is ProgramState.AwaitingUserConfirmation) {
            updateState(machineState.value.nextInstructionState)
        }
    }

    /**
     * All engine work goes through here: blocks launch into engineScope, whose dispatcher has a
     * parallelism of 1, so no two blocks run at the same moment, although one block may interleave
     * with another at a suspension point. The isActive check skips a block whose job is already
     * cancelled.
     */
    private fun runSynchronously(
        block: suspend () -> Unit,
    ) {
        engineScope.launch {
            if (isActive) {
                block()
            }
        }
    }

    /**
     * Called after every updateState and after alarm, load and confirmation messages, so the
     * stored snapshot follows each change of program state.
     */
    private fun persistSnapshot() {
        // Nothing is saved when createSnapshot returns null.
        machineState.value.createSnapshot(cookTarget, applianceId, getGrillProgram(), getMicroCookProgram())?.let(saveSnapshot)
    }

    /**
     * Cancelling before replacing keeps at most one status timer alive; passing null only cancels.
     */
    private fun setStatusJob(value: Job?) {
        statusJob?.cancel()
        statusJob = value
    }

    /**
     * Cancelling the old scope stops every coroutine launched into it, including pending
     * runSynchronously blocks and setProbeStatus launches.
     */
    private fun setEngineScope(value: CoroutineScope) {
        engineScope.cancel()
        engineScope = value
    }

    /**
     * The start time is recorded before the program estimator is created and the state becomes
     * Executing(0), so programElapsed counts from here; executeInstructions then runs until the
     * first blocking instruction.
     */
    private suspend fun startProgramInternal() {
        // Ignored unless a program is loaded and not yet started.
        if (machineState.value.programState != ProgramState.Loaded) return
        machineState.value = machineState.value.copy(
            programStartTimeInstant = Clock.System.now(),
        )

        if (machineState.value.probeRequired) {
            machineState.value = machineState.value.copy(programETAEstimator = createEtaEstimator())
        }
        updateState(
            ProgramState.Executing(0),
        )
        executeInstructions()
    }

    /**
     * Goes through updateState, so the reset is saved and reported; alarms are not touched here.
     */
    private fun unloadProgramInternal() {
        log.info { "$logPrefix unloadProgramInternal" }

        updateState(ProgramState.Unloaded)
    }

    /**
     * Adds a sample of seconds since program start and the probe reading in Celsius. For example,
     * 90.7 s at 54.2 degrees adds (90, 54.2); nothing is added before the program starts or when
     * there is no program estimator.
     */
    private fun updateProgramEta(
        temperature: Double,
    ) {
        programElapsed()?.let { elapsed ->
            machineState.value.programETAEstimator
                ?.addSample(elapsed.toFloat(), temperature.toFloat())
        }
    }

    /**
     * Applies the times that go with the new state, stores the new programState, saves a snapshot,
     * reports status when the state calls for it, and then handles Finished and Exception. A state
     * equal to the current one returns before anything changes.
     */
    private fun updateState(newState: ProgramState) {
        if (newState == machineState.value.programState) {
            return
        }
        log.debug { "$logPrefix updateState: New state: $newState oldState: ${machineState.value.programState}" }

        val oldState = machineState.value.programState

        // Decides whether status is reported: Loaded, RestoreState and Executing leave it false,
        // so running through non-blocking instructions sends no status.
        var programChangedState = false

        when (newState) {
            ProgramState.Unloaded -> {
                machineState.value = machineState.value.asUnloaded()
                programChangedState = true
            }

            ProgramState.Loaded -> {
                machineState.value = machineState.value.asLoaded()
            }

            is ProgramState.Finished -> {
                // only record the end time if we are not restoring; a restored state keeps its recorded times.
                if (oldState !is ProgramState.RestoreState) {
                    machineState.value = machineState.value.copy(
                        programEndTimeInstant = Clock.System.now(),
                    )
                }
                programChangedState = true
            }

            is ProgramState.AwaitingTimer,
            is ProgramState.AwaitingCavityTemp,
            is ProgramState.AwaitingProbeTemp,
            is ProgramState.MonitorProbeTemp,
            is ProgramState.MonitorResetProbeTemp,
            is ProgramState.AwaitingUserConfirmation,
            -> {
                // only reset the timer if we are not currently restoring.
                // After restoring, the step start time has already been recorded in the db.
                if (oldState !is ProgramState.RestoreState) {
                    machineState.value = machineState.value.copy(
                        stepStartTimeInstant = Clock.System.now(),
                    )
                }
                programChangedState = true
            }

            is ProgramState.Suspended,
            ProgramState.Exception,
            -> {
                // only clear the times, step info and prompt if we are not currently restoring.
                if (oldState !is ProgramState.RestoreState) {
                    machineState.value = machineState.value.copy(
                        programEndTimeInstant = null,
                        stepStartTimeInstant = null,
                        stepInfo = null,
                        prompt = null,
                    )
                }
                programChangedState = true
            }

            is ProgramState.RestoreState,
            is ProgramState.Executing,
            -> Unit
        }

        machineState.value = machineState.value.copy(
            programState = newState,
        )

        // Every accepted transition is saved, including each Executing step taken by
        // executeInstructions.
        persistSnapshot()

        if (programChangedState) {
            // Equal states have already returned early, so this argument is true here and the new
            // state name is logged.
            emitStatus(newState != oldState)
        }

        when (newState) {
            is ProgramState.Finished -> {
                // Built from the state that is already Finished. Cancelling the status timer means
                // no periodic status follows the finish notification.
                val sessionCompleteNotification = machineState.value.createFinishedNotification(machineState.value.currentPromptId)
                if (sessionCompleteNotification != null) {
                    setStatusJob(null)
                    engineReportCallback.onReport(
                        EngineReport.NotificationReport(sessionCompleteNotification),
                    )
                } else {
                    // If we couldn't build the session complete notification, cancel the program.
                    log.warn {
                        "$logPrefix failed to build SessionCompleteNotification:${machineState.value.describe()}"
                    }
                    // Queued rather than called inline, so cancelProgram runs after the current
                    // engine block; its scope reset then cancels any work queued after it.
                    runSynchronously {
                        cancelProgram()
                    }
                }
            }

            ProgramState.Exception -> {
                log.warn { "$logPrefix Encountered an unRecoverable state:${machineState.value.describe()}" }
                emitExceptionNotification()
            }

            else -> {}
        }
    }

    /**
     * Samples the same way as updateProgramEta but timed from the step start, and a null reading
     * adds nothing.
     */
    private fun updateStepEta(
        temperature: Double?,
    ) {
        if (temperature != null) {
            stepElapsed()?.let { elapsed ->
                machineState.value.stepETAEstimator
                    ?.addSample(elapsed.toFloat(), temperature.toFloat())
            }
        }
    }

    /**
     * Ties the alarm to session, program and step. For example, sessionId;programId;3 is the
     * id for program counter 3, so an alarm from another session or step never matches in
     * respondToAlarmNotice.
     */
    private fun calculateAlarmId(pc: Int): String =
        "${machineState.value.sessionId};${machineState.value.program?.id ?: "no-program-uuid"};$pc"

    /**
     * Null when no program is loaded or the repository has no curve for its etaCurveId; the status
     * then carries no ETA from this estimator.
     */
    private fun createEtaEstimator(): ETAEstimator? {
        val program = machineState.value.program ?: return null
        val curveId = program.etaCurveId

        log.info { "$logPrefix curveId: ${curveId.toInt()}" }
        val curve = ETACurveRepository.lookupByRawValue(curveId)
            ?: return null

        return ETAEstimator(curve)
    }


    /**
     * Builds the status from machineState at a single instant, now. Program elapsed time is given
     * only while running, the step's remaining time comes from its first wait instruction, and the
     * program's remaining time adds the program ETA adjustment, remainingDurationMs and, for a
     * WaitDuration step, that step's remaining time.
     */
    private fun currentStatus(): Status {
        val running = machineState.value.programState.isRunning
        val now = Clock.System.now()

        // Null when the program has not started or is not running, so, for example, a Finished
        // status carries no elapsed time.
        val programElapsedMs = machineState
            .value
            .programStartTimeInstant
            ?.takeIf { running }
            ?.let { start -> now.toEpochMilliseconds() - start.toEpochMilliseconds() }

        val programRemainingBaseMs = remainingDurationMs(machineState.value.pc)

        // program-level ETA adjustment from the program estimator
        val programEtaAdjustment = machineState.value
            .programETAEstimator
            ?.let { tracker ->
                val pc = machineState.value.pc
                val future = machineState.value.instructionsFrom(pc)
                val targetTemp = future?.let { maxProbeTarget(it) }
                // The program estimator predicts towards the highest probe target from pc onward.
                // For example, 90000 ms elapsed is passed as 90 s, and an estimate of 120 s
                // remaining becomes 120000 ms.
                if (targetTemp != null && programElapsedMs != null) {
                    tracker
                        .estimate(programElapsedMs.toFloat() / 1000f, targetTemp.toFloat())
                        .timeRemaining
                        .times(1000f)
                        .toLong()
                } else null
            }

        // First wait instruction of the current step.
        val waitInstr = machineState
            .value
            .getStepInstructions(machineState.value.pc)
            ?.firstOrNull {
                // Only these four kinds count as waits. WaitUserConfirmation is not one, so a step
                // awaiting confirmation falls to the else branch with a step remaining time of 0.
                it is Instruction.WaitProbeTemp ||
                        it is Instruction.WaitCavityTemp ||
                        it is Instruction.WaitDuration ||
                        it is Instruction.MonitorProbeTemp
            }

        // Null until a step start time is recorded; SetPrompt, SetStepInfo, a newly armed
        // WaitDuration and most waiting states record it.
        val waitElapsedMs = machineState
            .value
            .stepStartTimeInstant
            ?.let { start -> now.toEpochMilliseconds() - start.toEpochMilliseconds() }

        // --- Step remaining & program remaining ---
        var stepDurationMs: Long? = null
        val stepRemainingMs: Long?
        val programRemainingMs: Long

        when (waitInstr) {
            is Instruction.WaitDuration -> {
                val authoredMs = waitInstr.duration
                stepDurationMs = authoredMs
                // Clamped to the range 0 to the authored time: with 60000 ms authored and 15000 ms
                // waited this is 45000, 70000 ms waited gives 0, no recorded start gives the full
                // 60000, and a start in the future is capped at 60000.
                val remainingMs = maxOf(0L, minOf(authoredMs - (waitElapsedMs ?: 0L), authoredMs))
                stepRemainingMs = remainingMs
                // Example: 45000 ms left in the step, a 120000 ms adjustment and a base of 30000
                // ms give 195000 ms.
                programRemainingMs = remainingMs + (programEtaAdjustment ?: 0L) + (programRemainingBaseMs ?: 0L)
            }

            is Instruction.WaitProbeTemp -> {
                // Null when there is no step start, no step estimator, no probe reading, or
                // clampProbeTemp returns no target; negative estimates are raised to 0.
                stepRemainingMs = waitElapsedMs?.let { elapsed ->
                    machineState.value.stepETAEstimator?.let { tracker ->
                        val currentTemp = machineState.value.currentProbeTemp
                        if (currentTemp != null) {
                            val curTemp = Temperature.fromCelsius(currentTemp)
                            val targetTemp = waitInstr.target.clampProbeTemp(curTemp)
                            if (targetTemp != null) {
                                tracker
                                    .estimate(elapsed.toFloat() / 1000f, targetTemp.celsius.toFloat())
                                    .timeRemaining
                                    .times(1000f)
                                    .toLong()
                                    .coerceAtLeast(0)
                            } else null
                        } else null
                    }
                }
                // Unlike the WaitDuration case, the step's own estimate is not added to the
                // program's remaining time.
                programRemainingMs = (programEtaAdjustment ?: 0L) + (programRemainingBaseMs ?: 0L)
            }

            else -> {
                // No timed wait in progress.
                stepRemainingMs = 0L
                programRemainingMs = (programEtaAdjustment ?: 0L) + (programRemainingBaseMs ?: 0L)
            }
        }

        val stepNumber = machineState.value.stepInfo?.stepId
        val program = machineState.value.program
        val programUuid = program?.id
        val programInfo = program?.planId

        // Probe and ambient temperatures are the last recorded Celsius values, and programState is
        // sent as its getStateName text.
        return Status(
            sessionId = machineState.value.sessionId,
            programId = programUuid,
            planId = programInfo,
            programState = machineState.value.programState.getStateName(),
            stepId = stepNumber,
            promptId = machineState.value.currentPromptId,
            timeElapsedMs = programElapsedMs,
            timeRemainingMs = programRemainingMs,
            stepTimeTotalMs = stepDurationMs,
            stepTimeElapsedMs = waitElapsedMs,
            stepStartedTimeMs = machineState.value.stepStartTimeInstant?.toEpochMilliseconds(),
            stepTimeRemainingMs = stepRemainingMs,
            probeTempCelsius = machineState.value.currentProbeTemp,
            ambientTempCelsius = machineState.value.ambientProbeTemp,
            probePresent = machineState.value.probePresent,
            probeRequired = machineState.value.probeRequired,
            programStartTime = machineState.value.programStartTimeInstant,
            pc = machineState.value.pc,
            engineId = machineState.value.machineId,
        )
    }

    /**
     * Deletes the stored snapshot. In this file only the UnloadProgram message reaches it;
     * cancelProgram saves again through updateState, and createSnapshot decides whether anything
     * is stored.
     */
    private fun clearSnapshot() {
        deleteSnapshot()
    }

    /**
     * The machineState parameter hides the field of the same name. respondToAlarmNotice passes the
     * state after advancing, so the notification is built from the advanced state.
     */
    private fun emitAlarmCompleteNotification(
        machineState: MachineState,
        alarmId: String,
    ) {
        val durationAlarmCompleteNotification = machineState.createDurationNotification(Notification.Kind.CompleteDuration, alarmId)
        if (durationAlarmCompleteNotification != null) {
            log.info { "$logPrefix emitAlarmCompleteNotification:$durationAlarmCompleteNotification" }
            engineReportCallback.onReport(
                EngineReport.NotificationReport(durationAlarmCompleteNotification),
            )
        } else {
            log.warn {
                "$logPrefix failed to build AlarmCompleteNotification"
            }
        }
    }

    // An unrecoverable exception has occurred, indicate back to the caller
    private fun emitExceptionNotification() {
        log.info { "$logPrefix emitExceptionNotification" }
        engineReportCallback.onReport(EngineReport.Exception)
    }

    // report current status back to the caller
    private fun emitStatus(
        logStatus: Boolean = false,
    ) {
        setStatusJob(null)

        val status = currentStatus()

        if (logStatus) {
            log.info { "$logPrefix currentStatus-:${status.programState}" }
        }

        engineReportCallback.onReport(EngineReport.StatusReport(status))

        emitStatusPeriodically()
    }

    // While the program is running, report the status again after 2 seconds
    private fun emitStatusPeriodically() {
        // Launched in controllerScope, so resetEngineScope does not cancel the timer itself; only
        // setStatusJob does. The running check is made once, at launch, and the follow-up
        // emitStatus goes through the engine scope so it does not run at the same moment as a
        // handler.
        setStatusJob(
            controllerScope.launch {
                if (!machineState.value.programState.isRunning) {
                    return@launch
                }
                delay(2000)
                if (isActive) {
                    runSynchronously {
                        emitStatus()
                    }
                }
            },
        )
    }

    /**
     * alarmId is whatever the caller passes; the probe handlers pass the session id as text.
     */
    private fun emitTempReachedNotification(
        machineState: MachineState,
        alarmId: String,
        targetStep: TemperatureTargetStep,
    ) {
        val tempReachedNotification = machineState.createTemperatureNotification(
            targetStep,
            Notification.Kind.CompleteTemperatures,
            alarmId,
        )
        if (tempReachedNotification != null) {
            log.info { "$logPrefix emitTempReachedNotification: $tempReachedNotification" }
            engineReportCallback.onReport(EngineReport.NotificationReport(tempReachedNotification))
        } else {
            log.warn {
                "$logPrefix failed to build TempReachedNotification"
            }
        }
    }

    /**
     * Takes non-blocking instructions one after another until processCurrentInstruction returns a
     * waiting, finished or failing state. Each step passes through updateState and is saved. Does
     * nothing when no program is loaded.
     */
    private suspend fun executeInstructions() {
        machineState.value.program ?: return
        while (machineState.value.programState is ProgramState.Executing) {
            updateState(
                processCurrentInstruction(),
            )
        }
    }

    /**
     * Takes the smallest WaitDuration from pc onward, not the sum: waits of 60000 and 30000 ms
     * give 30000. It is null when no WaitDuration remains. The when names every instruction kind
     * without an else, so a new kind does not compile until it is placed here.
     */
    private fun remainingDurationMs(pc: Int?): Long? {
        return machineState.value
            .instructionsFrom(pc)
            ?.mapNotNull { instr ->
                when (instr) {
                    is Instruction.WaitDuration -> instr.duration

                    // For non-deterministic (no duration): no step progress contribution
                    is Instruction.WaitProbeTemp,
                    Instruction.WaitUserConfirmation,
                    is Instruction.MonitorProbeTemp,
                    -> null

                    // Instantaneous / meta ops: return null so they don't affect minOrNull
                    Instruction.Nop,
                    Instruction.SetCookMode,
                    is Instruction.SetPrompt,
                    is Instruction.SetStepInfo,
                    Instruction.WaitCavityTarget,
                    is Instruction.WaitCavityTemp,
                    -> null
                }
            }
            ?.minOrNull()
    }

    // Compute how long we have been running, in whole seconds
    private fun programElapsed(): Long? = machineState
        .value
        .programStartTimeInstant
        ?.let { startInstant ->
            Clock.System.now()
                .minus(startInstant)
                .inWholeSeconds
        }

    /**
     * limitedParallelism(1) over the IO dispatcher lets only one engine block run at any moment.
     */
    private fun createEngineScope(): CoroutineScope =
        createScope(controllerScope, dispatcherProvider.io().limitedParallelism(1, "MicroCookEngine"))

    // Compute how long we have been waiting for this step, in whole seconds
    private fun stepElapsed(): Long? = machineState
        .value
        .stepStartTimeInstant
        ?.let { startInstant ->
            Clock.System.now()
                .minus(startInstant)
                .inWholeSeconds
        }

    // main control handler
    private suspend fun handleControlMessage(
        message: EngineControlMessage,
    ) {
        // probe temperature reports are not logged
        if (message !is EngineControlMessage.ReportProbeTemperature) {
            log.info { "$logPrefix handleControlMessage: ${message.describe()}" }
        }

        // Every message ends with executeInstructions, so a message that moves the program back to
        // Executing, such as a confirmation, continues the program in the same handler.
        when (message) {
            is EngineControlMessage.AlarmComplete -> {
                respondToAlarmNotice(message.id)
                // Runs even when the alarm id does not match and nothing changed.
                persistSnapshot()
            }

            EngineControlMessage.Idle -> Unit

            is EngineControlMessage.LoadProgram -> {
                loadProgramInternal(message.program)
                persistSnapshot()
            }

            is EngineControlMessage.ReportProbeStatus -> {
                // A disconnect becomes a null reading, queued as a new message; a connect changes
                // nothing until temperatures arrive.
                if (!message.connected) {
                    reportProbeTemperature(
                        null,
                        null,
                    )
                }
            }

            is EngineControlMessage.ReportProbeTemperature -> respondToProbeTemperatureChange(
                message.probeCelsius,
                message.ambientCelsius,
            )

            EngineControlMessage.ReportUserConfirmation -> {
                respondToUserConfirmation()
                persistSnapshot()
            }

            EngineControlMessage.Restore -> {
                // The current instruction is processed again even when the restored state is a
                // waiting state, so, for example, a WaitDuration arms its alarm again for the time
                // left.
                updateState(
                    processCurrentInstruction(),
                )
            }

            EngineControlMessage.UnloadProgram -> {
                unloadProgramInternal()
                // In this file this is the only path that deletes the snapshot.
                clearSnapshot()
            }
        }

        // Keep running through the program while it is executing.
        executeInstructions()
    }

    /**
     * Example: WaitProbeTemp bounds of 55.0 and 63.0 plus one with no bound give 63.0; when no
     * target has a bound the result is null.
     */
    private fun maxProbeTarget(instructions: List<Instruction>): Double? = instructions
        .filterIsInstance<Instruction.WaitProbeTemp>()
        .mapNotNull {
            it
                .target
                .boundCelsius
        }
        .maxOrNull()

    // Listen for completed alarms and for queued control messages.
    private fun initComponents() {
        controllerScope.launch(dispatcherProvider.io()) {
            runSynchronously {
                // Each completed alarm becomes an AlarmComplete message carrying its id, and is
                // handled like any other queued message.
                alarmService.setAlarmResponder { alarmId ->
                    queueControlMessage(EngineControlMessage.AlarmComplete(alarmId))
                }
            }
        }
        // Each message is passed to runSynchronously, so it is handled in whichever engine scope
        // is current when it arrives, one block at a time.
        controlMessages
            .onEach { msg ->
                runSynchronously {
                    handleControlMessage(msg)
                }
            }
            .launchIn(controllerScope)
    }

    /**
     * Unloads first, then replaces the whole MachineState, so everything from the previous program
     * starts again from MachineState defaults while the last probe and ambient readings are kept.
     */
    private fun loadProgramInternal(program: MicroCookProgram) {
        unloadProgramInternal()

        log.info { "$logPrefix loadProgramInternal: $program" }

        // Keep the last reported probe and ambient temperatures for the new program.
        val probeCelsius = machineState.value.currentProbeTemp
        val ambientCelsius = machineState
            .value
            .ambientProbeTemp

        machineState.value = MachineState(
            program = program,
            currentProbeTemp = probeCelsius,
            ambientProbeTemp = ambientCelsius,
        )

        // Loaded reports no status, so loading alone sends only the earlier Unloaded status, if
        // the state changed.
        updateState(ProgramState.Loaded)
    }

    // Queue up control message.
    private suspend fun queueControlMessage(
        message: EngineControlMessage,
    ) {
        // Emitting to a StateFlow never suspends; it only sets the value.
        controlMessages.emit(message)
    }

    // Process the current instruction and return a new state
    private suspend fun processCurrentInstruction(): ProgramState {
        log.info {
            "$logPrefix processCurrentInstruction: ${machineState.value.currentInstruction}"
        }
        val pc = machineState.value.pc ?: return ProgramState.Exception
        val instruction = machineState.value.currentInstruction ?: return ProgramState.Exception

        when (instruction) {
            // ---- meta / UI ----
            is Instruction.SetPrompt -> {
                // A prompt restarts the step clock, so status step times count from when the
                // prompt was set.
                machineState.value = machineState.value.copy(
                    stepStartTimeInstant = Clock.System.now(),
                    prompt = instruction.prompt,
                )
                return machineState.value.nextInstructionState
            }

            is Instruction.SetStepInfo -> {
                machineState.value = machineState.value.copy(stepInfo = instruction.stepInfo, stepStartTimeInstant = Clock.System.now())
                // A blocking pc gets a fresh step estimator seeded with the latest probe reading;
                // otherwise the old estimator is dropped so its samples do not carry into this
                // step.
                if (machineState.value.isBlockedAt(pc)) {
                    machineState.value = machineState.value.copy(stepETAEstimator = createEtaEstimator())
                    updateStepEta(machineState.value.currentProbeTemp)
                } else {
                    machineState.value = machineState.value.copy(stepETAEstimator = null)
                }
                return machineState.value.nextInstructionState
            }

            // ---- non-blocking / ignored ----
            is Instruction.Nop,
            -> {
                return machineState.value.nextInstructionState
            }

            // ---- explicit barrier ----
            Instruction.WaitUserConfirmation -> {
                return ProgramState.AwaitingUserConfirmation(pc)
            }

            // ---- waits ----
            is Instruction.WaitDuration -> {
                val microCookProgram = instruction
                // A zero or negative duration is skipped without arming an alarm.
                if (microCookProgram.duration <= 0) {
                    return machineState.value.nextInstructionState
                }
                // In the event we are initially processing this instruction, (no state) then we want to use the full duration, in case we suspend.
                // On resuming, we want to determine if the duration has already elapsed during our offline and if so, advance.
                if (machineState.value.programState !is ProgramState.RestoreState) {
                    // This is not a restore, we are going to wait.
                    alarmService.scheduleAlarm(
                        calculateAlarmId(pc),
                        microCookProgram.duration,
                        machineState
                            .value
                            .prompt,
                    )
                    // The clock restarts when the alarm is armed, so stepElapsed and the status
                    // step time match the alarm.
                    machineState.value = machineState.value.copy(
                        stepStartTimeInstant = Clock.System.now(),
                    )
                    // report we will wait
                    return ProgramState.AwaitingTimer(pc, microCookProgram.duration)
                } else {
                    // the engine was suspended, check to see if we are still waiting
                    val startInstance = machineState.value.stepStartTimeInstant
                        ?: // something happened, just advance.
                        return machineState.value.nextInstructionState

                    // the amount of time we were waiting
                    val elapsedMilliseconds = Clock.System.now()
                        .minus(startInstance)
                        .inWholeMilliseconds

                    // if the time we were waiting was greater than the instruction, just check to see if clear to advance
                    if (elapsedMilliseconds > microCookProgram.duration) {
                        return machineState.value.nextInstructionState
                    } else {
                        // the time we were waiting was less than the duration.  set a timer for the new duration.
                        val newDurationWaitInMilliseconds = microCookProgram.duration - elapsedMilliseconds
                        // Example: a 60000 ms wait restored after 20000 ms arms again for 40000 ms
                        // with the same alarm id. The state still records 60000, and the stored
                        // step start keeps the status times correct.
                        alarmService.scheduleAlarm(
                            calculateAlarmId(pc),
                            newDurationWaitInMilliseconds,
                            machineState
                                .value
                                .prompt,
                        )
                        // report we are waiting
                        return ProgramState.AwaitingTimer(pc, microCookProgram.duration)
                    }
                }
            }

            is Instruction.WaitProbeTemp -> {
                // The target is checked on each probe reading in respondToProbeTemperatureChange,
                // which is what advances the program.
                return ProgramState.AwaitingProbeTemp(pc, instruction.target)
            }

            is Instruction.MonitorProbeTemp -> {
                // The probe handler never advances pc from this state; it switches to
                // MonitorResetProbeTemp and back, notifying each time the target is reached.
                return ProgramState.MonitorProbeTemp(pc, instruction.target)
            }

            Instruction.WaitCavityTarget,
            is Instruction.WaitCavityTemp,
            Instruction.SetCookMode,
            -> {
                // These instructions are not carried out here; returning Exception makes
                // updateState send EngineReport.Exception.
                return ProgramState.Exception
            }
        }
    }

    // Replace the engine scope, cancelling the work that runs in it.
    private fun resetEngineScope() {
        setEngineScope(createEngineScope())
    }

    /**
     * An alarm counts only while the state is AwaitingTimer and its id matches the one rebuilt
     * from the current session, program and pc, so alarms from a cancelled or earlier step are
     * ignored.
     */
    private suspend fun respondToAlarmNotice(
        alarmId: String,
    ) {
        val currentState = machineState.value.programState
        if (currentState is ProgramState.AwaitingTimer) {
            calculateAlarmId(currentState.pc).let { calculatedAlarmId ->
                log.info { "$logPrefix respondToAlarmNotice: calculate:$calculatedAlarmId alarmId: $alarmId" }
                if (calculatedAlarmId == alarmId) {
                    machineState
                        .value
                        .nextInstructionState
                        .let {
                            updateState(it)
                            // Sent after the advance, so it is built from the new state.
                            emitAlarmCompleteNotification(machineState.value, alarmId)
                            if (it is ProgramState.Executing) {
                                // handleControlMessage calls executeInstructions again afterwards;
                                // by then the state is no longer Executing and that call does
                                // nothing.
                                executeInstructions()
                            }
                        }
                }
            }
        }
    }

    // Record new probe temperatures and react when a probe target is reached or left.
    private fun respondToProbeTemperatureChange(
        s: Double?,
        t: Double?,
    ) {
        // Queued as a separate engine block, so the readings are applied after the current handler
        // returns.
        runSynchronously {
            // s is stored as the probe reading and t as the ambient reading.
            machineState.value = machineState.value.copy(
                currentProbeTemp = s,
                ambientProbeTemp = t,
            )

            // A null probe reading is stored, but it adds no samples, changes no state and sends
            // no status.
            if (s != null) {
                updateProgramEta(s)
                updateStepEta(s)
                val currentState = machineState.value.programState
                if (currentState is ProgramState.AwaitingProbeTemp) {
                    val targetTempStep = currentState.target
                    if (targetTempStep is TemperatureTargetStep.Above) {
                        // isNotSatisfiedBy returning false means the target is met. The program
                        // then advances and the notification is built from the advanced state;
                        // until then each reading sends a fresh status.
                        if (!targetTempStep.isNotSatisfiedBy(s)) {
                            updateState(machineState.value.nextInstructionState)
                            // The session id serves as the notification's alarm id.
                            emitTempReachedNotification(machineState.value, machineState.value.sessionId.toString(), targetTempStep)
                        } else {
                            emitStatus()
                        }
                    } else {
                        if (!targetTempStep.isNotSatisfiedBy(s)) {
                            updateState(machineState.value.nextInstructionState)
                            emitTempReachedNotification(machineState.value, machineState.value.sessionId.toString(), targetTempStep)
                        } else {
                            emitStatus()
                        }
                    }
                } else if (currentState is ProgramState.MonitorProbeTemp) {
                    val targetTempStep = currentState.target
                    // Reaching the target notifies and switches to MonitorResetProbeTemp, so
                    // further readings that still meet it do not notify again.
                    if (!targetTempStep.isNotSatisfiedBy(s)) {
                        emitTempReachedNotification(machineState.value, machineState.value.sessionId.toString(), targetTempStep)
                        updateState(ProgramState.MonitorResetProbeTemp(currentState.pc, targetTempStep))
                    } else {
                        emitStatus()
                    }
                } else if (currentState is ProgramState.MonitorResetProbeTemp) {
                    val targetTempStep = currentState.target
                    // Leaving the target switches back to monitoring for the next notification; pc
                    // stays the same throughout.
                    if (targetTempStep.isNotSatisfiedBy(s)) {
                        updateState(ProgramState.MonitorProbeTemp(currentState.pc, targetTempStep))
                    } else {
                        emitStatus()
                    }
                } else {
                    emitStatus()
                }
            }
        }
    }

    /**
     * Inputs to the engine, carried as StateFlow values. Data classes compare by value, so two
     * identical readings or alarm ids in a row count as one message.
     */
    private sealed class EngineControlMessage {
        data object Idle : EngineControlMessage() {
            override fun toString(): String = "Idle"
        }

        data object Restore : EngineControlMessage() {
            override fun toString(): String = "Restore"
        }

        data object ReportUserConfirmation : EngineControlMessage() {
            override fun toString(): String = "ReportUserConfirmation"
        }

        data object UnloadProgram : EngineControlMessage() {
            override fun toString(): String = "UnloadProgram"
        }

        data class LoadProgram(val program: MicroCookProgram) : EngineControlMessage()
        data class AlarmComplete(val id: String) : EngineControlMessage()
        data class ReportProbeStatus(val connected: Boolean) : EngineControlMessage()
        data class ReportProbeTemperature(
            val probeCelsius: Double?,
            val ambientCelsius: Double?,
        ) : EngineControlMessage()

        /**
         * Text for the handler log. ReportProbeTemperature messages skip that log, and for them
         * this would show only the probe value.
         */
        fun describe(): String =
            when (this) {
                is AlarmComplete -> "AlarmComplete:$id"
                Idle -> "Idle"
                is LoadProgram -> "LoadProgram:${program.id}"
                is ReportProbeStatus -> "ReportProbeStatus:present:$connected"
                is ReportProbeTemperature -> "ReportProbeTemperature:$probeCelsius"
                ReportUserConfirmation -> "ReportUserConfirmation"
                Restore -> "Restore"
                UnloadProgram -> "UnloadProgram"
            }
    }
}

// A program runs from its first instruction until it finishes or is suspended, fails or unloaded.
private val ProgramState.isRunning: Boolean
    get() = hasPc && this !is ProgramState.Finished && this !is ProgramState.Suspended
