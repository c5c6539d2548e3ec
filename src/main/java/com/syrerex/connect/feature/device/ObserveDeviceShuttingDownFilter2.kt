/*
 * Wraps an upstream device-state flow so that each collection passes only SHUTTING_DOWN states on
 * to the given collector.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownFilter2(
    private val upstream: Flow<DeviceState>
) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        upstream.collect(ObserveDeviceShuttingDownFilter2Collector(collector))
    }
}
