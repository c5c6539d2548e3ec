package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceCookStatus
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceState
import com.syrerex.model.GrillProgram
import com.syrerex.model.ProbeTarget
import com.syrerex.model.SmartCookSessionId
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimerTarget
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.SessionType
import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.models.ProbeSessionStatus
import com.syrerex.sdk.cloud.models.TimedSessionStatus
import com.syrerex.sdk.cloud.models.TimerSessionStatus
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.DispatcherProvider
import com.syrerex.version.MessageVersion
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CookSessionTracker(
    private val scope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
    sdkMsgVersion: MessageVersion,
    private val applianceId: String,
    messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>,
    private val applianceStatus: ApplianceController.ApplianceStatus,
    private val timestampRepository: IncomingBleMessageTimestampRepository,
    private val updateDeviceState: (newState: DeviceState) -> Unit,
    private val onNewCookStatus: (ApplianceController.ApplianceCookStatus) -> Unit,
) {

    /**
     * This map is shared with sessionManager, which receives the same instance, so programs it
     * records are visible through getCookProgram and listCookPrograms.
     */
    private val cookPrograms = mutableMapOf<UUID, CookProgram>()
    /**
     * Holds only the sessions from the latest status message; it is rebuilt on every message.
     */
    private val sessionStatuses = mutableMapOf<SmartCookSessionId, SmartAppliance.ApplianceSessionStatus>()
    private var isProbeConnected = false
    private var lastCookStatus: ApplianceController.ApplianceCookStatus? = null
    private val sessionManager = CookSessionManager(scope, dispatcherProvider, sdkMsgVersion, applianceId,
        messenger, cookPrograms)
    private var job: Job? = null

    /**
     * The old job is cancelled before the new one is stored, so at most one status collection runs
     * at a time.
     */
    private fun replaceJob(value: Job?) {
        val oldJob = job
        oldJob?.cancel()
        job = value
    }

    internal fun handleStatusMessage(statusMessage: IncomingSessionStatusMessage,
                                     programs: Map<SmartCookSessionId, GrillProgram>) {
        // Cleared first so that sessions missing from this message no longer appear in lookups.
        sessionStatuses.clear()
        val cookStatus = statusMessage.getCookStatus()
        val legacyApplianceStatus = SmartAppliance.SmartCookStatus(
            cookStatus.targetCavityTemp(),
            cookStatus.cookMode(),
            cookStatus.timeSinceBootMs(),
            cookStatus.simpleIntensity(),
            cookStatus.cavityTempStatus(),
            cookStatus.actualCavityTemp(),
            cookStatus.displayCavityTempUnrounded(),
            cookStatus.displayCavityTempF(),
            cookStatus.displayCavityTempC(), null
        )
        // This local list shadows the field, which is filled through this.sessionStatuses as a
        // side effect. Entries with no session id or no convertible status are skipped in both.
        val sessionStatuses = statusMessage.probeSessions()
            .mapNotNull { probeSession ->
                Logr.i("CookSessionTracker",
                    "Cook status changed. Probe ${probeSession.slotIndexValue()}: ${probeSession.stateValue()}")
                val sessionId = probeSession.buildSessionId(applianceId) ?: return@mapNotNull null
                val program = programs[sessionId]
                val sessionStatus = probeSession.toSaberStatus(program = program,
                    applianceId = applianceId) ?: return@mapNotNull null
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            }.plus(statusMessage.timedSessions().mapNotNull { timedSessionStatus ->
                Logr.i("CookSessionTracker",
                    "Cook status changed. Timed ${timedSessionStatus.slotIndexValue()}: " +
                            "${timedSessionStatus.stateValue()}")
                val sessionId = timedSessionStatus.sessionIdForAppliance(applianceId) ?: return@mapNotNull null
                val program = programs[sessionId]
                val sessionStatus = timedSessionStatus.toApplianceSessionStatusWithPrompt(program,
                    applianceId) ?: return@mapNotNull null
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            }).plus(statusMessage.timerSessions().mapNotNull { timerSession ->
                Logr.i("CookSessionTracker",
                    "Cook status changed. Timer ${timerSession.getSlotIndex()}: ${timerSession.getState()}")
                val sessionId = timerSession.sessionIdForAppliance(applianceId) ?: return@mapNotNull null
                // A timer whose slot index maps to no TimerTarget is skipped, even when it has a
                // session id.
                val target = TimerTarget.fromSlotIndex(timerSession.getSlotIndex()) ?: return@mapNotNull null
                val state = timerSession.getState()
                val elapsedTime = timerSession.getTimeElapsed()
                val remainingTime = timerSession.getTimeRemaining()
                val startedTime = timerSession.getStartedTimeSinceBoot()?.let {
                    timestampRepository.calculateTimestampOrNull(timeSinceBoot = it)
                }
                // When the boot-relative start cannot be resolved, the start is estimated only
                // while time remains. For example, if the message was received at R and 90000 ms
                // had elapsed, the start is R minus 90 s.
                val approxStartTime = startedTime ?: if (timerSession.getTimeRemaining() > 0) {
                    statusMessage.getMessageReceivedAt().minusMillis(timerSession.getTimeElapsed())
                } else null
                // Without an explicit duration, remaining plus elapsed is used, for example 30000
                // + 90000 = 120000 ms.
                val timerDuration = timerSession.getDuration() ?: Duration.ofMillis(
                    timerSession.getTimeRemaining() + timerSession.getTimeElapsed())
                val sessionStatus = SmartAppliance.ApplianceSessionStatus(
                    state = state,
                    target = target,
                    sessionId = sessionId,
                    currentTemp = 0.0f,
                    timeElapsed = elapsedTime,
                    timeRemaining = remainingTime,
                    approxRemainingTime = remainingTime,
                    approxStartTime = approxStartTime,
                    duration = timerDuration
                )
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            })
        // UNKNOWN, SHUTTING_DOWN and OFF are left untouched. Otherwise the state follows whether
        // any session survived this message.
        val newDeviceState = when (applianceStatus.getDeviceState()) {
            DeviceState.UNKNOWN,
            DeviceState.SHUTTING_DOWN,
            DeviceState.OFF -> null
            DeviceState.ACTIVE,
            DeviceState.IDLE -> if (sessionStatuses.isEmpty()) DeviceState.IDLE else DeviceState.ACTIVE
        }
        newDeviceState?.let { updateDeviceState(it) }
        // The probe counts as disconnected when there is no target temperature, or when its
        // Celsius value as an integer equals Short.MIN_VALUE.
        isProbeConnected = cookStatus.targetCavityTemp()
            ?.getCelsius()?.let { it.toInt() != Short.MIN_VALUE.toInt() } ?: false
        val newCookStatus = ApplianceCookStatus(
            applianceStatus = legacyApplianceStatus,
            sessionStatuses = sessionStatuses,
            burnerStatuses = statusMessage.burnerStatuses(),
            applianceId = applianceId,
            sdkApplianceState = statusMessage.getCookStatus().getSessionId()
        )
        // Stored before the callback runs, so getLastCookStatus called from the callback already
        // returns this status.
        lastCookStatus = newCookStatus
        onNewCookStatus(newCookStatus)

    }

    /**
     * A match needs the same slot index, the same session id and a target of the requested kind.
     * UNKNOWN never matches.
     */
    fun findSessionId(slotIndex: Int, sessionId: Int, sessionType: SessionType): SmartCookSessionId? {
        val cookSessionIds = sessionStatuses.keys
        return cookSessionIds.find { cookSessionId ->
            cookSessionId.getTarget().getSlotIndex() == slotIndex && cookSessionId.getSaberSessionId() == sessionId &&
                    when (sessionType) {
                        SessionType.PROBED -> {
                            cookSessionId.getTarget() is ProbeTarget
                        }
                        SessionType.TIMED -> {
                            cookSessionId.getTarget() is TimedTarget
                        }
                        SessionType.TIMER -> {
                            cookSessionId.getTarget() is TimerTarget
                        }
                        SessionType.UNKNOWN -> false
                    }
        }
    }

    fun findCookSessionId(target: CookTarget): ApplianceController.CookSessionId? {
        val cookSessionIds = sessionStatuses.keys
        return cookSessionIds.find { cookSessionId ->
            cookSessionId.getTarget()
                .equals(target)
        }
    }

    fun getLastCookStatus(): ApplianceController.ApplianceCookStatus? {
        return lastCookStatus
    }

    fun getCookProgram(cookProgramId: UUID): CookProgram? {
        return cookPrograms[cookProgramId]
    }

    internal fun listCookPrograms(): List<CookProgram> =
        cookPrograms.values.toList()

    /**
     * Returns a new map, so a later clear on the next message does not change what the caller
     * holds.
     */
    internal fun getSessionStatuses(): Map<ApplianceController.CookSessionId, SmartAppliance.ApplianceSessionStatus> {
        return sessionStatuses
            .map { (sessionId, status) ->
                sessionId to status
            }
            .toMap()
    }

    /**
     * Calling this again cancels the running collection and starts a fresh one.
     */
    fun startCollectingCookingStatusChanges() {
        replaceJob(scope.launch {
            sessionManager.observeCookSessionStatus().collect(CookSessionTrackerStatusCollector(this@CookSessionTracker))
        })
    }

    /**
     * Cancels collection but keeps the last status, session statuses and programs.
     */
    fun stopCollecting() {
        replaceJob(null)
    }

    companion object
}
