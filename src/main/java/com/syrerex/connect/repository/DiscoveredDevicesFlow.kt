/*
 * Wraps an upstream device-list flow so that each collection passes through a
 * DiscoveredDevicesCollector, which attaches pairing-media loaders. The repository is public so
 * that collector can reach it.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lib.connect.core.devices.discovery.DiscoveredDevice

internal class DiscoveredDevicesFlow(
    private val upstream: Flow<List<DiscoveredDevice>>,
    val repository: DeviceRepositoryImpl
) : Flow<List<DiscoveredDevice>> {
    override suspend fun collect(collector: FlowCollector<List<DiscoveredDevice>>) {
        upstream.collect(DiscoveredDevicesCollector(collector, this))
    }
}
