/*
 * Each collect maps upstream states through ObserveDeviceShutDownMapCollector, so every upstream
 * state becomes exactly one ShutDownEvent, whatever its value.
 */
package com.syrerex.connect.feature.device

import app.shared.domain.events.device.DeviceEvents
import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownMap(
    private val upstream: Flow<DeviceState>
) : Flow<DeviceEvents.ShutDownEvent> {
    override suspend fun collect(collector: FlowCollector<DeviceEvents.ShutDownEvent>) =
        upstream.collect(ObserveDeviceShutDownMapCollector(collector))
}
