/*
 * Collector extension that emits a single empty device list and then returns, so collectors get a
 * value before any discovery result.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.FlowCollector
import lib.connect.core.devices.discovery.DiscoveredDevice

internal val initialDiscoveredDevices: suspend FlowCollector<List<DiscoveredDevice>>.() -> Unit =
    {
        emit(emptyList())
    }
