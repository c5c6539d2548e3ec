/*
 * Binds one appliance cook target to a MicroCookEngine and translates between the SDK's program
 * model and the engine's. Callers supply a SmartCookProgram through runProgram or runRecipe, or
 * restore one from a stored snapshot through run and restoreState. Each path converts it with
 * MicroCookProgramConverter, keeps both forms in two mutable fields and loads the converted one
 * into the engine. The engine reports back through EngineReportCallback into process, which turns
 * notifications and status reports into Report values for ReportCallback. The same two fields are
 * read lazily by the engine and by emitReport, and cancelProgram clears them. run is the entry
 * point: it either restores this target's saved snapshot or emits Started and starts the engine
 * with no program.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.syrerex.sdk.cloud

import org.lighthousegames.logging.logging
import com.syrerex.cookengine.CookEngineSnapshotUseCase
import com.syrerex.model.CookProgram
import com.syrerex.model.GrillProgram
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.SlottedCookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.Temperature
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.model.WiredProbeTarget
import com.syrerex.model.nilUuid
import com.syrerex.sdk.cloud.cookengine.AndroidAlarmService
import com.syrerex.sdk.cloud.cookengine.EngineReportCallback
import com.syrerex.sdk.cloud.cookengine.MicroCookEngine
import com.syrerex.sdk.cloud.cookengine.model.EngineReport
import com.syrerex.sdk.cloud.cookengine.model.MachineState
import com.syrerex.sdk.cloud.cookengine.model.MicroCookProgram
import com.syrerex.sdk.cloud.cookengine.model.Notification
import com.syrerex.sdk.cloud.cookengine.model.ProgramState
import com.syrerex.sdk.cloud.db.CookEngineSnapshotEntity
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.models.GrillPrimitiveBuilder
import com.syrerex.sdk.cloud.notifications.SdkJuneNotification
import com.syrerex.sdk.cloud.probes.createSmartCookProgram
import com.syrerex.sdk.cloud.probes.toProbeSessionStatus
import com.syrerex.sdk.cloud.probes.toTimedSessionStatus
import com.syrerex.sdk.cloud.probes.toTimerSessionStatus
import com.syrerex.util.ApplianceInfoRepository
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.awaitOrNull
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Owns one engine for one appliance and cook target; the engine, the alarm service and the
 * callbacks are all created at construction and all work runs in controllerScope.
 */
internal class MicroCookEngineAdapter(
    serialNumber: String,
    private val applianceId: String,
    private val cookTarget: SlottedCookTarget,
    private val reportCallback: ReportCallback,
    private val applianceInfoRepository: ApplianceInfoRepository,
    private val sdkStorageRepository: SdkStorageRepository,
    private val controllerScope: CoroutineScope,
    private val cookEngineSnapshotUseCase: CookEngineSnapshotUseCase,
    private val dispatcherProvider: DispatcherProvider,
) {
    /**
     * High-level program currently loaded. It is null until runProgram, runRecipe or restoreState
     * sets it, and null again after cancelProgram. Most notification kinds in process return
     * silently while it is null.
     */
    private var smartCookProgram: SmartCookProgram? = null
    /**
     * Converted program the engine executes. The engine reads it through getMicroCookProgram, and
     * restoreState checks whether it is null to choose between a fresh start and a resumed state.
     */
    private var microCookProgram: MicroCookProgram? = null

    private val logger = logging("EngineAdapter")
    /**
     * Uses only the last four characters of the serial number, so "ABC123456" logs as "3456".
     * takeLast returns the whole string when it is shorter than four characters.
     */
    private val logPrefix =
        "[$applianceId][${serialNumber.takeLast(4)}][${cookTarget.description}]:"

    /**
     * Runs synchronously from the engine callback and is not suspending. Any work that needs to
     * suspend must launch into controllerScope, as the Exception branch does.
     */
    private fun process(engineReport: EngineReport) {
        when (engineReport) {
            is EngineReport.NotificationReport -> {
                logger.i { "$logPrefix process: ${engineReport.describe()}" }
                val notification = engineReport.notification
                when (val kind = notification.kind) {
                    Notification.Kind.Prompt -> {
                        logger.w { "$logPrefix unprocessed report: ${engineReport.describe()}" }
                    }

                    // Returns without emitting when the notification has no temperature target,
                    // when clamping yields null, or when no program is loaded.
                    Notification.Kind.CompleteTemperatures -> {
                        val temperatureTarget =
                            notification.temperatureTarget ?: return
                        // A missing probe reading becomes 0.0 °C and is then clamped like any
                        // other value.
                        val mirror = notification.probeCelsius ?: 0.0
                        val converted = Temperature.fromCelsius(mirror)

                        // clamp to ensure this temperature is within bounds of the target.
                        val completedTemperature = temperatureTarget.clampProbeTemp(converted) ?: return

                        val smartCookProgram: SmartCookProgram = smartCookProgram ?: return
                        // The trigger comes from the unclamped reading, while the event
                        // temperatures below use the clamped one.
                        val trigger = temperatureTarget.toTrigger(converted)
                        // For session running, show alert if probe temperature met target
                        if (smartCookProgram.isRunning) {
                            // Only check on range, promt temp is checked below
                            if (temperatureTarget.isRange) {
                                // For a range target the factory receives both the clamped and the
                                // raw temperature. A report is emitted only if it returns a
                                // notification.
                                notification.createTriggerEvent(
                                    completedTemperature,
                                    temperatureTarget,
                                    cookTarget,
                                    converted,
                                )?.let { regionSession ->
                                    emitReport(Report.AdapterNotification(regionSession, cookTarget))
                                }
                            } else {
                                // For single temp cases
                                notification.createSessionCompleteEvent(
                                    trigger = trigger,
                                    triggerTargetTemp = completedTemperature,
                                    cookTarget = cookTarget,
                                    probeTemp = completedTemperature,
                                )?.let { notification: SdkJuneNotification ->
                                    emitReport(Report.AdapterNotification(notification, cookTarget))
                                }
                            }
                        } else {
                            // When the program is not running, the same temperature produces a
                            // prompt instead of a completion.
                            notification.createPromptEvent(
                                cookProgram = smartCookProgram,
                                probeTemp = completedTemperature,
                                triggerTargetTemp = completedTemperature,
                                cookTarget = cookTarget,
                            )?.let { notification ->
                                emitReport(Report.AdapterNotification(notification, cookTarget))
                            }
                        }
                    }

                    // Follows the same split as temperatures: a completion while running,
                    // otherwise a prompt with no temperatures.
                    Notification.Kind.CompleteDuration -> {
                        val program: SmartCookProgram = smartCookProgram ?: return

                        if (program.isRunning) {
                            notification.createDurationSessionCompleteEvent(cookTarget)
                                ?.let { notification: SdkJuneNotification ->
                                    emitReport(Report.AdapterNotification(notification, cookTarget))
                                }
                        } else {
                            notification.createPromptEvent(
                                cookProgram = program,
                                probeTemp = null,
                                triggerTargetTemp = null,
                                cookTarget = cookTarget,
                            )?.let { notification ->
                                emitReport(Report.AdapterNotification(notification, cookTarget))
                            }
                        }
                    }

                    // These kinds are only logged, so nothing reaches ReportCallback for them.
                    Notification.Kind.CompleteStepDetail, Notification.Kind.ProbeDisconnected -> {
                        logger.w { "$logPrefix unprocessed report: ${engineReport.describe()}" }
                    }

                    Notification.Kind.Finished -> {
                        // While running, nothing is emitted here. Only a program that is not
                        // running produces a temps session-complete event.
                        val smartCookProgram: GrillProgram = smartCookProgram ?: return
                        if (smartCookProgram.isRunning) {
                            // Wait for SessionComplete
                        } else {
                            notification.createTempsSessionCompleteEvent(cookTarget)
                                ?.let { notification ->
                                    emitReport(Report.AdapterNotification(notification, cookTarget))
                                }
                        }
                    }
                }
            }

            is EngineReport.StatusReport -> {
                // The target is copied into a local val so each branch can smart-cast it to its
                // subtype.
                when (val target = cookTarget) {
                    is PortableProbeTarget -> {
                        val probeSessionStatus =
                            engineReport.status.toProbeSessionStatus(target)
                        emitReport(Report.CookProgress(target, probeSessionStatus))
                    }

                    is TimedTarget -> {
                        val session = engineReport.status.toTimedSessionStatus(target)
                        emitReport(Report.TimedCookProgress(target, session))
                    }

                    is TimerTarget -> {
                        // A null remaining time is taken to mean no timer is active, so Stopped is
                        // reported instead of progress.
                        if (engineReport.status.timeRemainingMs != null) {
                            val session = engineReport.status.toTimerSessionStatus(target)
                            emitReport(Report.TimeProgress(target, session, engineReport.status.programStartTime))
                        } else {
                            emitReport(Report.Stopped)
                        }
                    }

                    is WiredProbeTarget -> {
                        // Wired probe targets receive no status reports; the report is only
                        // logged.
                        logger.warn { "$logPrefix cookTarget is unsupported: $target" }
                    }
                }
            }

            // Launched because cancelProgram suspends. Cancelling first clears smartCookProgram,
            // so the Exception report goes out with a null program.
            EngineReport.Exception -> {
                controllerScope.launch {
                    cancelProgram()
                    emitReport(Report.Exception)
                }
            }
        }
    }

    /**
     * These properties are initialised in declaration order. They must stay above microCookEngine,
     * because otherwise the engine would be constructed with them still null.
     */
    private val alarmService = AndroidAlarmService(controllerScope)
    private val engineReportCallback = EngineReportCallback { engineReport ->
        process(engineReport)
    }

    /**
     * Snapshot saves and updates are fire-and-forget on the IO dispatcher. The two getter lambdas
     * read the fields at call time, so the engine always sees the latest assignment.
     */
    private val microCookEngine = MicroCookEngine(
        serialNumber = serialNumber,
        alarmService = alarmService,
        controllerScope = controllerScope,
        dispatcherProvider = dispatcherProvider,
        engineReportCallback = engineReportCallback,
        cookTarget = cookTarget,
        applianceId = applianceId,
        saveSnapshot = { cookEngineSnapshotEntity ->
            controllerScope.launch(dispatcherProvider.io()) {
                sdkStorageRepository.saveCookEngineSnapshot(cookEngineSnapshotEntity)
            }
        },
        deleteSnapshot = {
            controllerScope.launch(dispatcherProvider.io()) {
                // Deleting a snapshot is done through updateCookTarget for this appliance and
                // target, the same call cancelProgram makes.
                sdkStorageRepository.updateCookTarget(applianceId, cookTarget)
            }
        },
        getGrillProgram = { smartCookProgram },
        getMicroCookProgram = { microCookProgram },
    )

    /**
     * Every report carries the current smartCookProgram, which may be null.
     */
    private fun emitReport(report: Report) {
        reportCallback.onReport(
            cookTarget,
            smartCookProgram,
            report,
        )
    }

    /**
     * The fields and storage are cleared before the engine is cancelled. Any engine report
     * produced during cancellation therefore finds no program, and process drops it.
     */
    suspend fun cancelProgram() {
        logger.i { "$logPrefix cancelProgram" }
        smartCookProgram = null
        microCookProgram = null
        sdkStorageRepository.updateCookTarget(applianceId, cookTarget)
        microCookEngine.cancelProgram()
    }

    suspend fun reportUserConfirmation() {
        logger.i { "$logPrefix reportUserConfirmation" }
        microCookEngine.reportUserConfirmation()
    }

    /**
     * Rebuilds both program forms from a snapshot and then resumes or starts the engine. A nil
     * programId marks the older field-based format; any other id is resolved through planId.
     */
    suspend fun restoreState(cookEngineSnapshot: CookEngineSnapshotEntity) {
        logger.i { "$logPrefix restoreState:${cookEngineSnapshot.toLogString()}" }

        val restoredStepInfo = if (cookEngineSnapshot.programId == nilUuid) {
            // old style snapshot for legacy plans.
            if (cookEngineSnapshot.probeTargetMaxMillis != null) {
                val trigger =
                    CookProgram.Trigger.ProbeTempAbove(cookEngineSnapshot.probeTargetMaxMillis!!)
                val smartCookProgram = createSmartCookProgram(trigger)
                microCookProgram =
                    MicroCookProgramConverter.convertToMicroCookProgram(smartCookProgram)
                this.smartCookProgram = smartCookProgram
                null
            } else if (
                cookEngineSnapshot.triggerAboveTemp != null &&
                cookEngineSnapshot.triggerBelowTemp != null &&
                cookEngineSnapshot.stepInfo != null
            ) {
                // range prompt trigger
                val builder = GrillPrimitiveBuilder()
                // The rebuilt program has a new step, so the stored stepInfo is copied with that
                // step's id (as UShort) to keep it pointing at a step that exists.
                val stepId = builder.addStep(CookProgram.Trigger.FoodPresence(isFoodPresent = false))

                val oldStepInfo = cookEngineSnapshot.stepInfo!!
                val restoredStepInfo = oldStepInfo.copy(
                    stepId = stepId.toUShort()
                )

                // These two triggers trigger the same prompt
                val promptBelowTrigger = CookProgram.Trigger.ProbeTempBelow(cookEngineSnapshot.triggerBelowTemp!!)
                // Both the below and above triggers attach to the same step and fire the same
                // prompt, covering either side of the range.
                builder.addPrompt(stepId, promptBelowTrigger)
                val promptAboveTrigger = CookProgram.Trigger.ProbeTempAbove(cookEngineSnapshot.triggerAboveTemp!!)
                builder.addPrompt(stepId, promptAboveTrigger)

                // The cast throws ClassCastException if build returns any result other than Built.
                val grillPrimitive = builder.build() as GrillPrimitiveBuilder.Built
                this.smartCookProgram = grillPrimitive.program
                microCookProgram =
                    MicroCookProgramConverter.convertToMicroCookProgram(grillPrimitive.program)
                restoredStepInfo
            } else if (cookEngineSnapshot.probeWaitMillis != null) {
                // Long.toInt keeps only the low 32 bits, so durations beyond Int.MAX_VALUE
                // milliseconds do not round-trip.
                val trigger = CookProgram.Trigger.EtaDuration(
                    cookEngineSnapshot.probeWaitMillis!!.toInt()
                )
                val smartCookProgram = createSmartCookProgram(trigger)
                microCookProgram =
                    MicroCookProgramConverter.convertToMicroCookProgram(smartCookProgram)
                this.smartCookProgram = smartCookProgram
                null
            } else {
                null
            }
        } else {
            // planId is narrowed with toInt before the lookup.
            val planId = cookEngineSnapshot.planId
            val applianceInfo =
                applianceInfoRepository.awaitOrNull(applianceId)

            if (applianceInfo == null) {
                logger.w { "$logPrefix Unable to fetch appliance metadata from Directus, cook content will be missing" }
            }

            // If the appliance info or the recipe lookup is null, both fields keep their previous
            // values. When they were null, the engine later starts fresh.
            applianceInfo?.let { info ->
                cookEngineSnapshotUseCase.getRecipeCookProgramForId(
                    planId = planId.toInt(),
                    cookTarget = cookTarget,
                    applianceId = applianceId,
                    platform = info.platform
                )
            }?.let { value ->
                smartCookProgram = value
                microCookProgram = MicroCookProgramConverter.convertToMicroCookProgram(value)
            }
            // The planId path never produces new step info; the snapshot's own stepInfo is reused
            // further down.
            null
        }

        // Only the range-prompt branch yields step info, and it is saved back so the next restore
        // already carries the rebuilt step id.
        if (restoredStepInfo != null) {
            val newCookEngineSnapshot =
                cookEngineSnapshot.copy(
                    stepInfo = restoredStepInfo,
                )
            sdkStorageRepository.saveCookEngineSnapshot(newCookEngineSnapshot)
        }

        // A local copy lets the mutable field be smart-cast to non-null.
        val microCookProgram = microCookProgram
        // With no program, or a negative pc, the engine starts idle instead of resuming.
        if (microCookProgram == null || cookEngineSnapshot.pc < 0) {
            microCookEngine.start()
        } else {
            // Without a stored session id, a random value from 0 to 100 inclusive is used, then
            // converted to UInt.
            val sessionId = (
                cookEngineSnapshot.sessionId
                    ?: ((0..100).random())
                ).toUInt()
            // Stored epoch-millisecond timestamps become Instants, and null stays null. The
            // rebuilt step info takes precedence over the snapshot's.
            val machineState = MachineState().copy(
                sessionId = sessionId,
                program = microCookProgram,
                programState = ProgramState.RestoreState(cookEngineSnapshot.pc),
                programStartTimeInstant = cookEngineSnapshot.timeStarted?.let{Instant.fromEpochMilliseconds(it) },
                stepStartTimeInstant = cookEngineSnapshot.stepStarted?.let{Instant.fromEpochMilliseconds(it) },
                stepInfo = restoredStepInfo ?: cookEngineSnapshot.stepInfo,
                currentProbeTemp = cookEngineSnapshot.probeTemperature,
            )
            microCookEngine.restoreState(machineState)
        }
    }

    suspend fun run() {
        logger.i { "$logPrefix run" }
        // Only the first pairing entry whose cookTarget matches is restored. restoreState returns
        // Unit, not null, so the elvis branch runs only when no entry matches. Started is emitted
        // only on that fresh path.
        sdkStorageRepository.getAppliancePairingInfo(applianceId)
            .find { it.cookTarget == cookTarget }?.let { cookEngineSnapshotEntity ->
                restoreState(cookEngineSnapshotEntity)
            }
            ?: run {
                emitReport(Report.Started)
                microCookEngine.start()
            }
    }

    /**
     * The fields are set before loadProgram so the engine's getter lambdas already return the new
     * program. The engine must load the program before it starts it.
     */
    suspend fun runProgram(smartCookProgram: SmartCookProgram) {
        logger.i { "$logPrefix runProgram" }
        this.smartCookProgram = smartCookProgram
        val program = MicroCookProgramConverter.convertToMicroCookProgram(smartCookProgram)
        microCookProgram = program
        microCookEngine.loadProgram(program)
        microCookEngine.startProgram()
    }

    suspend fun runRecipe(
        cookProgram: SmartCookProgram,
        selectedDimensions: Map<String, String>,
    ) {
        logger.i { "$logPrefix runRecipe:${cookProgram.uuid}" }
        smartCookProgram = cookProgram
        // selectedDimensions go to the converter, so the same recipe can convert to different
        // engine programs depending on the choices made.
        val program =
            MicroCookProgramConverter.convertToMicroCookProgram(cookProgram, selectedDimensions)
        microCookProgram = program
        microCookEngine.loadProgram(program)
        microCookEngine.startProgram()
    }

    /**
     * Forwarded unchanged to the engine as probe status.
     */
    fun setProbePresent(present: Boolean) {
        logger.i { "$logPrefix setting probe present: $present" }
        microCookEngine.setProbeStatus(present)
    }

    suspend fun reportTemperatures(
        probeTemperature: Temperature,
        ambientTemperature: Temperature?,
    ) {
        // Readings are passed straight to the engine; ambient may be null.
        microCookEngine.reportProbeTemperature(probeTemperature, ambientTemperature)
    }
}
