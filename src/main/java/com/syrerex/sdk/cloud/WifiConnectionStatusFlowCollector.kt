/*
 * Maps each details value to a Wi-Fi connection status and emits it; if any step of the null-safe
 * chain yields null, UNKNOWN is emitted, so downstream never receives null.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.toWifiConnectionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class WifiConnectionStatusFlowCollector(
    private val downstream: FlowCollector<WifiConnectionStatus>
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.wifiConnectionStatus?.toWifiConnectionStatus() ?: WifiConnectionStatus.UNKNOWN)
    }
}
