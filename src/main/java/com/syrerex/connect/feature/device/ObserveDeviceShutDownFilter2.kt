/*
 * Each collect runs upstream through ObserveDeviceShutDownFilter2Collector, so only OFF states
 * reach the given collector.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShutDownFilter2(
    private val upstream: Flow<DeviceState>
) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) =
        upstream.collect(ObserveDeviceShutDownFilter2Collector(collector))
}
