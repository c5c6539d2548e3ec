/*
 * Presents a details flow as a flow of Wi-Fi MAC address strings. Every collect call collects
 * source through WifiMacAddressCollector.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WifiMacAddressFlow(private val source: Flow<ApplianceStatusDetails?>): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = source.collect(WifiMacAddressCollector(collector))
}
