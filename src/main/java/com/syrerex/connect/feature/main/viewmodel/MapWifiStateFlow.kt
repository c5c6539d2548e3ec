/*
 * Maps a flow of Wi-Fi and connection pairs to a flow of effective WifiState by collecting the
 * source through MapWifiStateCollector on each collect call.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.WifiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapWifiStateFlow(
    private val source: Flow<Pair<WifiState?, ConnectionState>>
) : Flow<WifiState> {
    override suspend fun collect(collector: FlowCollector<WifiState>) =
        source.collect(MapWifiStateCollector(collector))
}
