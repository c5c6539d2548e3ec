/*
 * Forwards a state only when it equals DeviceState.OFF and silently drops all others. Repeated OFF
 * values are each forwarded.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownFilter2Collector(
    private val downstream: FlowCollector<DeviceState>
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        if (value == DeviceState.OFF) {
            downstream.emit(value)
        }
    }
}
