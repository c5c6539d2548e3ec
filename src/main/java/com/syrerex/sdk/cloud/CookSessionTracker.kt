/*
 * Keeps the latest cook state of one appliance. It builds that state from BLE session status
 * messages. CookSessionManager emits statuses, and CookSessionTrackerStatusCollector forwards each
 * one to handleStatusMessage. That method rebuilds the per-session status map, derives IDLE or
 * ACTIVE device state and publishes an ApplianceCookStatus. No updates arrive until
 * startCollectingCookingStatusChanges is called, and stopCollecting cancels that collection. The
 * lookup methods only see sessions from the most recently handled message.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceCookStatus
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.DeviceState
import com.syrerex.model.GrillProgram
import com.syrerex.model.KnownProgram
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
     * Passed to CookSessionManager at construction; this class only reads it.
     */
    private val cookPrograms = mutableMapOf<UUID, KnownProgram>()
    /**
     * Emptied and refilled on every status message, so its keys are exactly the sessions that
     * survived the latest message.
     */
    private val sessionStatuses = mutableMapOf<SmartCookSessionId, SmartAppliance.ApplianceSessionStatus>()
    private var isProbeConnected = false
    private var lastCookStatus: ApplianceController.ApplianceCookStatus? = null
    private val sessionManager = CookSessionManager(scope, dispatcherProvider, sdkMsgVersion, applianceId,
        messenger, cookPrograms)
    private var job: Job? = null

    /**
     * Cancels the previous job before storing the new one, so at most one collection runs; passing
     * null only stops the current one.
     */
    private fun replaceJob(value: Job?) {
        val oldJob = job
        oldJob?.cancel()
        job = value
    }

    internal fun handleStatusMessage(statusMessage: IncomingSessionStatusMessage,
                                     programs: Map<SmartCookSessionId, GrillProgram>) {
        // Clearing first drops sessions missing from this message, as well as any session that the
        // steps below discard.
        sessionStatuses.clear()
        val cookStatus = statusMessage.cookStatus
        val legacyApplianceStatus = SmartAppliance.SmartCookStatus(
            cookStatus.targetCavityTemp,
            cookStatus.cookMode,
            cookStatus.timeSinceBootMs,
            cookStatus.simpleIntensity,
            cookStatus.cavityTempStatus,
            cookStatus.actualCavityTemp,
            cookStatus.displayCavityTempUnrounded,
            cookStatus.displayCavityTempF,
            cookStatus.displayCavityTempC
        )
        // This local list shadows the field, while this.sessionStatuses writes to the field. The
        // list holds probe sessions first, then timed sessions, then timers.
        val sessionStatuses = statusMessage.probeSessions
            .mapNotNull { probeSession ->
                Logr.logInfo("CookSessionTracker",
                    "Cook status changed. Probe ${probeSession.slotIndex}: ${probeSession.state}")
                // A session whose id can't be built is left out of both the list and the map.
                val sessionId = probeSession.buildSessionId(applianceId) ?: return@mapNotNull null
                val program = programs[sessionId]
                val sessionStatus = probeSession.toSaberStatus(program = program,
                    applianceId = applianceId) ?: return@mapNotNull null
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            }.plus(statusMessage.timedSessions.mapNotNull { timedSessionStatus ->
                Logr.logInfo("CookSessionTracker",
                    "Cook status changed. Timed ${timedSessionStatus.slotIndex}: " +
                            "${timedSessionStatus.state}")
                val sessionId = timedSessionStatus.sessionIdForAppliance(applianceId) ?: return@mapNotNull null
                val program = programs[sessionId]
                val sessionStatus = timedSessionStatus.toApplianceSessionStatusWithPrompt(program,
                    applianceId) ?: return@mapNotNull null
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            }).plus(statusMessage.timerSessions.mapNotNull { timerSession ->
                Logr.logInfo("CookSessionTracker",
                    "Cook status changed. Timer ${timerSession.slotIndex}: ${timerSession.state}")
                val sessionId = timerSession.sessionIdForAppliance(applianceId) ?: return@mapNotNull null
                // A timer slot with no matching TimerTarget is dropped.
                val target = TimerTarget.fromSlotIndex(timerSession.slotIndex) ?: return@mapNotNull null
                val state = timerSession.state
                val elapsedTime = timerSession.timeElapsed
                val remainingTime = timerSession.timeRemaining
                val startedTime = timerSession.startedTimeSinceBoot?.let {
                    timestampRepository.calculateTimestampOrNull(timeSinceBoot = it)
                }
                // The device-reported start time is preferred. Without it, a running timer is
                // back-dated from the receive time; for example, 30000 ms elapsed gives the
                // receive time minus 30 s. A timer with 0 ms remaining gets null.
                val approxStartTime = startedTime ?: if (timerSession.timeRemaining > 0) {
                    statusMessage.messageReceivedAt.minusMillis(timerSession.timeElapsed)
                } else null
                val timerDuration = timerSession.duration
                // Timers carry no progress, so percentage is fixed at 0 and timerMs repeats the
                // remaining time.
                val sessionStatus = SmartAppliance.ApplianceSessionStatus(
                    state = state,
                    target = target,
                    sessionId = sessionId,
                    percentage = 0.0f,
                    elapsedTimeMs = elapsedTime,
                    remainingTimeMs = remainingTime,
                    timerMs = remainingTime,
                    timerStarted = approxStartTime,
                    timerDuration = timerDuration
                )
                this.sessionStatuses[sessionId] = sessionStatus
                sessionStatus
            })
        // UNKNOWN, SHUTTING_DOWN and OFF leave the device state untouched. ACTIVE and IDLE follow
        // the session list; for example, IDLE with one surviving probe session becomes ACTIVE.
        val newDeviceState = when (applianceStatus.deviceState) {
            DeviceState.UNKNOWN,
            DeviceState.SHUTTING_DOWN,
            DeviceState.OFF -> null
            DeviceState.ACTIVE,
            DeviceState.IDLE -> if (sessionStatuses.isEmpty()) DeviceState.IDLE else DeviceState.ACTIVE
        }
        newDeviceState?.let { updateDeviceState(it) }
        // False when there is no target temperature or no celsius value, and also when celsius
        // equals Short.MIN_VALUE.
        isProbeConnected = cookStatus.targetCavityTemp
            ?.celsius?.let { it.toInt() != Short.MIN_VALUE.toInt() } ?: false
        val newCookStatus = ApplianceCookStatus(
            cookStatus = legacyApplianceStatus,
            cookSessionStatuses = sessionStatuses,
            burnerStatuses = statusMessage.burnerStatuses,
            applianceId = applianceId,
            cookHistorySessionId = statusMessage.cookStatus.cookHistorySessionId
        )
        // Stored before the callback runs, so getLastCookStatus already returns the new status
        // inside onNewCookStatus.
        lastCookStatus = newCookStatus
        onNewCookStatus(newCookStatus)

    }

    /**
     * Matches slot index, device session id and target kind together. UNKNOWN never matches, and
     * sessions absent from the last message aren't found.
     */
    fun findSessionId(slotIndex: Int, sessionId: Int, sessionType: SessionType): SmartCookSessionId? {
        val cookSessionIds = sessionStatuses.keys
        return cookSessionIds.find { cookSessionId ->
            cookSessionId.target.slotIndex == slotIndex && cookSessionId.saberSessionId == sessionId &&
                    when (sessionType) {
                        SessionType.PROBED -> {
                            cookSessionId.target is ProbeTarget
                        }
                        SessionType.TIMED -> {
                            cookSessionId.target is TimedTarget
                        }
                        SessionType.TIMER -> {
                            cookSessionId.target is TimerTarget
                        }
                        SessionType.UNKNOWN -> false
                    }
        }
    }

    /**
     * Returns the first session whose target equals the given one, or null if no session matches.
     */
    fun findCookSessionId(target: CookTarget): ApplianceController.CookSessionId? {
        val cookSessionIds = sessionStatuses.keys
        return cookSessionIds.find { cookSessionId ->
            cookSessionId.target
                .equals(target)
        }
    }

    fun getLastCookStatus(): ApplianceController.ApplianceCookStatus? {
        return lastCookStatus
    }

    fun getCookProgram(cookProgramId: UUID): CookProgram? {
        return cookPrograms[cookProgramId]
    }

    /**
     * Copies the values into a new list, so later map changes don't show in it.
     */
    internal fun listCookPrograms(): List<CookProgram> =
        cookPrograms.values.toList()

    /**
     * Builds a new map, so the caller's result isn't emptied by the next status message's clear.
     */
    internal fun getSessionStatuses(): Map<ApplianceController.CookSessionId, SmartAppliance.ApplianceSessionStatus> {
        return sessionStatuses
            .map { (sessionId, status) ->
                sessionId to status
            }
            .toMap()
    }

    /**
     * Each call cancels any running collection and starts a fresh one in scope.
     */
    fun startCollectingCookingStatusChanges() {
        replaceJob(scope.launch {
            sessionManager.observeCookSessionStatus().collect(CookSessionTrackerStatusCollector(this@CookSessionTracker))
        })
    }

    fun stopCollecting() {
        replaceJob(null)
    }

    companion object
}
