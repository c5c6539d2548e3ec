/*
 * Turns a device-state flow into a flow of DeviceShuttingDown events, emitting one event per
 * upstream state whatever its value, and collects upstream anew for each collector.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import app.core.common.device.events.DeviceEvents

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownMap1(
    private val upstream: Flow<DeviceState>
) : Flow<DeviceEvents.DeviceShuttingDown> {
    override suspend fun collect(collector: FlowCollector<DeviceEvents.DeviceShuttingDown>) {
        upstream.collect(ObserveDeviceShuttingDownMap1Collector(collector))
    }
}
