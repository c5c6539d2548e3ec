/*
 * Forwards each upstream value whose runtime type is IncomingSessionStatusMessage to the wrapped
 * collector and drops every other value without any error.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingSessionStatusMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only IncomingSessionStatusMessage values on to the downstream collector.
 */
internal class ActiveSessionSnapshotsFilterCollector(private val collector: FlowCollector<IncomingSessionStatusMessage>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val incomingMessage = value
        // The is check also smart-casts the value for the emit below, and a null value fails it,
        // so nulls are dropped as well.
        if (incomingMessage is IncomingSessionStatusMessage) {
            collector.emit(incomingMessage)
        }
    }
}
