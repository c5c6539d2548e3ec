/*
 * Each collect runs upstream through ObserveDeviceShutDownFilter1Collector, which reads impl's
 * otaActive value on every state and forwards states only while it is true.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownFilter1(
    val upstream: Flow<DeviceState>,
    val impl: FirmwareBlasterImpl
) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        val cc = ObserveDeviceShutDownFilter1Collector(collector, this)
        upstream.collect(cc)
    }
}
