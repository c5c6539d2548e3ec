/*
 * Turns a pair of broadcast Wi-Fi state and connection state into one effective Wi-Fi state,
 * emitting exactly one value per pair.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.WifiState
import kotlinx.coroutines.flow.FlowCollector

// The Wi-Fi state only counts while the device is connected
class MapWifiStateCollector(
    private val downstream: FlowCollector<WifiState>
) : FlowCollector<Pair<WifiState?, ConnectionState>> {
    override suspend fun emit(value: Pair<WifiState?, ConnectionState>) {
        val (broadcast, connection) = value
        // Example: (null, Connected) and (any state, not Connected) both give Unavailable; only a
        // non-null state paired with Connected passes through.
        val effective = when {
            broadcast == null -> WifiState.Unavailable
            connection !is ConnectionState.Connected -> WifiState.Unavailable
            else -> broadcast
        }
        downstream.emit(effective)
    }
}
