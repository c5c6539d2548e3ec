/*
 * Emits each details value's Wi-Fi network name downstream, or null when the details value itself
 * is null, one emission per input.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

internal class WifiNetworkNameFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.wifiNetworkName)
    }
}
