/*
 * Emits the same ShutDownEvent object once per incoming state, ignoring the state's value. Any
 * selection of states, such as keeping only OFF, must therefore happen before this collector.
 */
package com.syrerex.connect.feature.device

import app.shared.domain.events.device.DeviceEvents
import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownMapCollector(
    private val downstream: FlowCollector<DeviceEvents.ShutDownEvent>
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        // Every incoming state is reported as a shut-down event
        DeviceEvents.ShutDownEvent.also {
            downstream.emit(it)
        }
    }
}
