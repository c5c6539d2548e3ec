package com.syrerex.sdk.cloud.local

import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll

/**
 * Emits all active session snapshots tracked for the given session key.
 */
internal class ActiveSessionSnapshotsFlatMapLambda(
    private val controller: JOSLMessagingController,
    private val sharedFlow: SharedFlow<IncomingSessionStatusMessage>
) : suspend (FlowCollector<SessionSnapshots>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SessionSnapshots>, sessionKey: String) {
        // isConnectedToAppliance is read once, when this session key's flow starts. emitAll
        // suspends until that flow completes.
        collector.emitAll(controller.trackActiveSnapshotsAction.observeClears(sessionKey, controller.timestampRepository, controller.snapshotClearCounter, controller.isConnectedToAppliance, controller.snapshotRefreshCounter, sharedFlow))
    }
}
