/*
 * Wraps an upstream device-state flow so that each collection routes states through a collector
 * that checks the blaster's OTA flag.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.DeviceState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveDeviceShuttingDownFilter1(
    private val upstream: Flow<DeviceState>,
    val blaster: FirmwareBlasterImpl
) : Flow<DeviceState> {
    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        upstream.collect(ObserveDeviceShuttingDownFilter1Collector(collector, this))
    }
}
