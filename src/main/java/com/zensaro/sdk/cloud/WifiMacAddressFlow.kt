/*
 * Turns status details into a non-null String flow of MAC addresses, collecting the upstream flow
 * on each collect call through a new WifiMacAddressCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WifiMacAddressFlow(
    private val flow: Flow<ApplianceStatusDetails?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(WifiMacAddressCollector<ApplianceStatusDetails?>(collector))
    }
}
