/*
 * Presents a flow of device lists as a flow of device sets by collecting upstream through a
 * PairedDevicesCollector wrapped around the downstream collector.
 */
package com.syrerex.connect.repository

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairedDevicesFlow(
    val upstream: Flow<List<Device>>
): Flow<Set<Device>> {
    override suspend fun collect(collector: FlowCollector<Set<Device>>) {
        upstream.collect(PairedDevicesCollector(collector))
    }
}
