/*
 * Supplies a suspend block on a FlowCollector that emits an empty device list, giving collectors a
 * value before any device is found.
 */
package com.syrerex.connect.repository

import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.connect.data.junesdk.DiscoveredDevice

internal val initialDiscoveredDevices: suspend FlowCollector<List<DiscoveredDevice>>.() -> Unit =
    {
        emit(emptyList())
    }
