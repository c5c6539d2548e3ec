/*
 * Maps each appliance status to ApplianceConnectivity from its general connection state, not the
 * BLE one.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateFlow(private val upstream: Flow<ApplianceController.ApplianceStatus>) : Flow<ApplianceConnectivity> {
    /**
     * Collection stays cold: each call re-collects upstream through a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<ApplianceConnectivity>) =
        upstream.collect(ConnectionStateFlowCollector(collector))
}
