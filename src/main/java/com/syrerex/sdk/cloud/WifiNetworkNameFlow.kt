/*
 * Exposes the Wi-Fi network name of each status details value as a flow of nullable strings,
 * creating a new collector per collect call.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WifiNetworkNameFlow(
    private val flow: Flow<ApplianceStatusDetails?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(WifiNetworkNameFlowCollector(collector))
    }
}
