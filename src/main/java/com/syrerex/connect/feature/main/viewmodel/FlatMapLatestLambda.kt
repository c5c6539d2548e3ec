/*
 * Given a device, relays that device's supportedCapabilities flow into the collector; the call
 * suspends until that flow completes.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.Device
import com.syrerex.connect.models.device.DeviceCapability
import kotlinx.coroutines.flow.FlowCollector

class FlatMapLatestLambda {
    suspend operator fun invoke(collector: FlowCollector<List<DeviceCapability>>, device: Device) {
        device.supportedCapabilities.collect(collector)
    }
}
