/*
 * Filters a source flow of connection states so that collectors receive only Connected states.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFilterFlow(private val source: Flow<ConnectionState>) : Flow<ConnectionState> {
    override suspend fun collect(collector: FlowCollector<ConnectionState>) {
        // Each collect call collects the source again, wrapped in a new filtering collector.
        source.collect(ConnectionStateFilterCollector(collector))
    }
}
