/*
 * Passes on from an upstream flow of connection state, properties and device triples only those
 * whose state is Connected. Other triples are dropped, not buffered or replayed.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ConnectedStateFilter(
    private val upstream: Flow<Triple<ConnectionState, DeviceProperties, Device>>
) : Flow<Triple<ConnectionState, DeviceProperties, Device>> {
    override suspend fun collect(collector: FlowCollector<Triple<ConnectionState, DeviceProperties, Device>>) {
        upstream.collect {
            // Matching is by type, so any Connected instance passes whatever it holds.
            when (it.first) {
                is ConnectionState.Connected -> {
                    collector.emit(it)
                }

                else -> {
                    // no-op
                }
            }
        }
    }
}
