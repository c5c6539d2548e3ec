/*
 * Maps every incoming device state to DeviceShuttingDown without inspecting it, so upstream
 * filtering alone decides which states become events.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import app.core.common.device.events.DeviceEvents

import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownMap1Collector(
    private val downstream: FlowCollector<DeviceEvents.DeviceShuttingDown>
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        val event = DeviceEvents.DeviceShuttingDown
        downstream.emit(event)
    }

}
