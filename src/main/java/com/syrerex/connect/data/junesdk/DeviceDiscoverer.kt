package com.syrerex.connect.data.junesdk

import kotlinx.coroutines.flow.Flow

/**
 * Finds the appliances nearby; scanning runs while the flow is collected.
 */
interface DeviceDiscoverer {
    fun discoverDevices(): Flow<List<DiscoveredDevice>>
}
