/*
 * Exposes status details as a network name flow; each collect call collects the upstream flow
 * through a new WifiNetworkNameCollector, which drops nulls.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiNetworkNameFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(WifiNetworkNameCollector<ApplianceStatusDetails?>(collector))
    }
}
