package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownFilter1Collector(
    private val downstream: FlowCollector<DeviceState>,
    private val filter: ObserveDeviceShutDownFilter1
) : FlowCollector<DeviceState> {
    /**
     * The flag is read at each emission, not once when collection starts.
     */
    override suspend fun emit(value: DeviceState) {
        // States are only passed on while an OTA update is running
        val isOtaActive = filter.impl.otaActive.value
        // A null flag drops the state the same way false does.
        if (isOtaActive != true) {
            return
        }
        downstream.emit(value)
    }
}
