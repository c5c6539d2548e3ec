/*
 * Receives batches of appliances found by a scan, or an error when Bluetooth is unavailable or
 * something unknown fails.
 */
package com.syrerex.sdk.cloud

import com.syrerex.DiscoveredAppliance

interface ScanningCallback {
    fun onDevicesDiscovered(discoveredAppliances: List<DiscoveredAppliance>)

    enum class Error { BLUETOOTH_UNAVAILABLE, UNKNOWN }

    fun onError(error: Error)
}
