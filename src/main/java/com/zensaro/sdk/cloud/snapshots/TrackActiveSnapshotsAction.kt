package com.zensaro.sdk.cloud.snapshots

import com.zensaro.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.zensaro.sdk.cloud.ble.IncomingSessionStatusMessage
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class TrackActiveSnapshotsAction(private val trackSnapshots: TrackSnapshotsAction) {

    /**
     * Observe updates to snapshots from the appliance.
     *
     * We process status messages and observed isConnected to track
     * whether we should clear any active snapshots we may be tracking.
     * When a significant change that merits clearing state is observed,
     * we emit a UUID clearSnapshotsTrigger.
     *
     * There are a few scenarios that we track:
     * - If the ble session ID changes.
     * - If we received a cook status message which does not have a session ID
     *   and the value of the boot count value has changed,
     *   or if the boot count is still the same and the elapsed cook time no longer
     *   monotonically increased.
     * - If the message has neither, and we were disconnected from the appliance
     *   and we connected, initiating a clear.
     */
    operator fun invoke(
        applianceId: String,
        repository: IncomingBleMessageTimestampRepository,
        isConnectedToAppliance: Flow<Boolean>,
        reloadServerTrigger: Flow<Any?>,
        incomingSessionStatusMessages: StateFlow<IncomingSessionStatusMessage>,
    ): Flow<List<SnapshotSample>> {
        // These vars live for one invoke call, so every collector of the returned flow shares and
        // mutates them.
        var lastSessionId: String? = null
        // Starts at 0u, so a first message whose boot count is nonzero counts as a new session.
        var lastBootCount: UInt = 0u
        var lastStatusDetails: ULong? = null
        var lastConnected: Boolean = false
        // Stays the same UUID until a new session is seen; distinctUntilChanged then drops the
        // repeats.
        var clearTrigger: UUID = UUID.randomUUID()

        val clearSnapshotsTrigger = incomingSessionStatusMessages
            .combine(isConnectedToAppliance) { sessionStatus, isConnected ->
                val sessionId = sessionStatus.cookStatus.sessionId
                val bootCount = sessionStatus.cookStatus.bootCount
                val statusDetails = sessionStatus.cookStatus.statusDetails

                val isNewSession = if (sessionId != null) {
                    lastSessionId != sessionId
                } else if (bootCount != null && statusDetails != null) {
                    if (lastBootCount != bootCount) {
                        true
                    } else {
                        (lastStatusDetails ?: 0uL) > statusDetails
                    }
                } else {
                    // Connected to appliance and was disconnected before
                    if (!lastConnected && isConnected) {
                        true
                    } else {
                        false
                    }
                }

                // Updated after comparing, even when null, so an ID after a null-ID message reads
                // as new.
                lastSessionId = sessionId
                lastBootCount = bootCount ?: 0u
                lastStatusDetails = statusDetails
                lastConnected = isConnected

                if (isNewSession) {
                    clearTrigger = UUID.randomUUID()
                }

                clearTrigger
            }.distinctUntilChanged()

        return track(
            applianceId,
            repository,
            clearSnapshotsTrigger,
            reloadServerTrigger,
            incomingSessionStatusMessages,
        )
    }

    private fun track(
        applianceId: String,
        repository: IncomingBleMessageTimestampRepository,
        clearSnapshotsTrigger: Flow<Any>,
        reloadServerTrigger: Flow<Any?>,
        incomingSessionStatusMessages: StateFlow<IncomingSessionStatusMessage>,
    ): Flow<List<SnapshotSample>> {
        // Pairing with the session ID restarts tracking when only the ID changes; flatMapLatest
        // cancels the previous tracking.
        return clearSnapshotsTrigger
            .combine(incomingSessionStatusMessages) { trigger, sessionStatus ->
                trigger to (sessionStatus.cookStatus.sessionId)
            }
            .distinctUntilChanged()
            .flatMapLatest { pair ->
                trackSnapshots.track(
                    applianceId,
                    pair.second,
                    1000,
                    repository,
                    reloadServerTrigger,
                    incomingSessionStatusMessages,
                )
            }
    }

    companion object
}
