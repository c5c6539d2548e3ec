/*
 * Drops every state other than SHUTTING_DOWN and forwards matches unchanged, so repeated
 * SHUTTING_DOWN values each pass through.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownFilter2Collector(
    private val downstream: FlowCollector<DeviceState>
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        if (value != DeviceState.SHUTTING_DOWN) return
        downstream.emit(value)
    }

}
