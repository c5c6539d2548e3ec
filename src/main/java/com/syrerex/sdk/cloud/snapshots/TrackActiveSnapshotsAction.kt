/*
 * Turns incoming session status messages into a stream of session snapshots, starting over
 * whenever a clear is detected. observeClears combines a clear trigger, status messages and
 * connectivity, compares each combination with the previous one held in local variables, and maps
 * it to a UUID that changes only on a clear. track restarts on each new UUID, takes the cook
 * history session id from changed status messages, and hands the current session to
 * trackSnapshots.
 */
package com.syrerex.sdk.cloud.snapshots

import org.lighthousegames.logging.logging
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

internal class TrackActiveSnapshotsAction(
    private val trackSnapshots: TrackSnapshotsAction,
) {
    fun observeClears(
        applianceId: String,
        repository: IncomingBleMessageTimestampRepository,
        clearTrigger: Flow<Long>,
        isConnectedToAppliance: Flow<Boolean>,
        reloadServerTrigger: Flow<Long>,
        incomingSessionStatusMessages: SharedFlow<IncomingSessionStatusMessage>,
    ): Flow<SessionSnapshots> {
        // These locals are captured by the combine lambda, so they keep their values between its
        // invocations on the returned flow.
        var lastClearTrigger: Long? = null
        var lastCookSessionId: String? = null
        var lastBootCount: UInt = 0u
        var lastTimeSinceBoot: ULong? = null
        var lastConnected = false
        var uuid: UUID = UUID.randomUUID()

        return combine(clearTrigger, incomingSessionStatusMessages, isConnectedToAppliance) { clear, statusMessage, connected ->
            val sessionId = statusMessage.cookStatus.cookHistorySessionId
            val bootCount = statusMessage.cookStatus.bootCount
            val timeSinceBoot = statusMessage.cookStatus.timeSinceBootMs

            // The first matching case wins. The first combination always clears, because
            // lastClearTrigger starts null. A changed trigger value also clears. Otherwise a
            // present session id clears only if it differs from the last one. Failing that, boot
            // data clears on a boot count change or when time since boot drops, for example 5000
            // to 1200. With none of these, it clears only on a disconnected-to-connected
            // transition.
            val (shouldClear, warnIf) =
                when {
                    lastClearTrigger == null -> true to "external trigger"
                    clear != lastClearTrigger -> true to "external trigger"
                    sessionId != null -> (lastCookSessionId != sessionId) to "cook session changed: $lastCookSessionId -> $sessionId"
                    bootCount != null && timeSinceBoot != null -> {
                        when {
                            lastBootCount != bootCount -> true to "boot count changed: $lastBootCount -> $bootCount"
                            (lastTimeSinceBoot ?: 0uL) > timeSinceBoot ->
                                true to "time since boot went backwards: $lastTimeSinceBoot -> $timeSinceBoot"
                            else -> false to ""
                        }
                    }
                    else -> (!lastConnected && connected) to "connectivity re-established"
                }

            lastClearTrigger = clear
            lastCookSessionId = sessionId
            // A missing boot count is stored as 0u, so a later message reporting 0u does not count
            // as a boot change.
            lastBootCount = bootCount ?: 0u
            lastTimeSinceBoot = timeSinceBoot
            lastConnected = connected

            if (shouldClear) {
                log.info { "[$applianceId] Clearing ($warnIf) ..." }
                // A fresh UUID is the only way a clear reaches track, because distinctUntilChanged
                // drops repeated ids.
                uuid = UUID.randomUUID()
            }

            uuid
        }.let { track(
            applianceId = applianceId,
            repository = repository,
            clearIfDifferent = it.distinctUntilChanged(),
            reloadServerTrigger = reloadServerTrigger,
            incomingSessionStatusMessages = incomingSessionStatusMessages,
        ) }
    }

    private fun track(
        applianceId: String,
        repository: IncomingBleMessageTimestampRepository,
        clearIfDifferent: Flow<UUID>,
        reloadServerTrigger: Flow<Long>,
        incomingSessionStatusMessages: SharedFlow<IncomingSessionStatusMessage>,
    ): Flow<SessionSnapshots> {
        // This stays set across restarts, so after a clear a status message equal to the last one
        // seen is skipped. Tracking then waits for a message with a different status or sequence
        // number.
        var lastStatusMessage: IncomingSessionStatusMessage? = null

        // Every new clear id restarts tracking from the latest status messages.
        return clearIfDifferent.transformLatest {
            log.debug { "[$applianceId] Awaiting status messages ..." }

            incomingSessionStatusMessages
                .transform { message ->
                    val lastMessage = lastStatusMessage
                    // Repeated messages with the same status and sequence number are ignored.
                    if (lastMessage == null ||
                        lastMessage.cookStatus != message.cookStatus ||
                        lastMessage.sequenceNumber != message.sequenceNumber
                    ) {
                        lastStatusMessage = message
                        // The id may be null. After distinctUntilChanged, flatMapLatest cancels
                        // the previous session's tracking only when this id changes.
                        emit(message.cookStatus.cookHistorySessionId)
                    }
                }.distinctUntilChanged()
                .flatMapLatest { sessionId ->
                    log.info { "[$applianceId] Tracking session: $sessionId" }

                    // Each session is tracked with a fixed 1,000 samples per sensor.
                    trackSnapshots.invoke(
                        applianceId = applianceId,
                        cookHistorySessionId = sessionId,
                        sampleCountPerSensor = 1_000,
                        repository = repository,
                        reloadServerTrigger = reloadServerTrigger,
                        liveMessages = incomingSessionStatusMessages,
                    )
                }
                .collect { snapshots -> emit(snapshots) }
        }
    }

    companion object {
        /**
         * One logger shared by all instances.
         */
        private val log = logging()
    }
}
