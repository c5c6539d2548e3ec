/*
 * Narrows an untyped upstream flow to IncomingSessionStatusMessage values by wrapping each
 * downstream collector in a type-checking collector.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the upstream values that are IncomingSessionStatusMessage instances.
 */
internal class ActiveSessionSnapshotsFilter(private val upstream: Flow<Any?>) : Flow<IncomingSessionStatusMessage> {
    override suspend fun collect(collector: FlowCollector<IncomingSessionStatusMessage>) {
        // Each call to collect starts a new collection of upstream, because no values are cached
        // or shared here.
        upstream.collect(ActiveSessionSnapshotsFilterCollector(collector))
    }
}
