/*
 * Adapts nullable status details into a non-null Wi-Fi connection status flow, handing each
 * collect call a new collector that performs the mapping and defaulting.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.WifiConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WifiConnectionStatusFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<WifiConnectionStatus> {
    override suspend fun collect(collector: FlowCollector<WifiConnectionStatus>) {
        flow.collect(WifiConnectionStatusFlowCollector(collector))
    }
}
