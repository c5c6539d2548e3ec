/*
 * Wraps a downstream collector so that every device in each emitted list gets a pairingMediaLoader
 * lambda, which asks the parent flow's repository for that device's pairing media.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.FlowCollector
import lib.connect.core.devices.discovery.DiscoveredDevice

internal class DiscoveredDevicesCollector(
    private val collector: FlowCollector<List<DiscoveredDevice>>,
    private val parent: DiscoveredDevicesFlow
) : FlowCollector<List<DiscoveredDevice>> {

    override suspend fun emit(value: List<DiscoveredDevice>) {
        // The loader is set on each device in place, so the same list and device instances then
        // reach the collector.
        value.map { discoveredDevice ->
            discoveredDevice.pairingMediaLoader = {
                parent.repository.getPairingMediaImpl(discoveredDevice)
            }
        }

        collector.emit(value)
    }
}
