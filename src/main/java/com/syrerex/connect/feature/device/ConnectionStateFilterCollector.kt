/*
 * Passes only Connected states on to the wrapped collector.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFilterCollector(
    private val collector: FlowCollector<ConnectionState>
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        // For any state that is not Connected, takeIf yields null, so the let block is skipped and
        // nothing is emitted.
        value.takeIf { it is ConnectionState.Connected }
            ?.let {
                collector.emit(it)
            }
    }
}
