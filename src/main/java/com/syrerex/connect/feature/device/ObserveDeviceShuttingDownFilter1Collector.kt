/*
 * Forwards a device state downstream only when the owning filter's blaster reports otaActive as
 * true at the moment it arrives.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownFilter1Collector(
    private val downstream: FlowCollector<DeviceState>,
    private val filter: ObserveDeviceShuttingDownFilter1
) : FlowCollector<DeviceState> {
    override suspend fun emit(value: DeviceState) {
        // Pass states on only while the blaster's flag is set
        if (filter.blaster.otaActive.currentValue() != true) return
        // A null flag and a false flag both drop the state, because the check is != true.
        downstream.emit(value)
    }

}
