/*
 * Streams one device's observed state into the given collector. Invoke suspends until that
 * observation flow completes or is cancelled.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownFlatMapLatest {

    suspend operator fun invoke(collector: FlowCollector<DeviceState>, device: Device) = device
        .state
        .observe()
        .collect(collector)
}
