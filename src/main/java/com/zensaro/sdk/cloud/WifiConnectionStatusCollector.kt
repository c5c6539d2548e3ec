/*
 * Forwards the Wi-Fi connection status of each appliance status update to a downstream collector,
 * converted with toWifiConnectionStatus.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.util.toWifiConnectionStatus
import kotlinx.coroutines.flow.FlowCollector

class WifiConnectionStatusCollector<T>(
    private val collector: FlowCollector<WifiConnectionStatus>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // Null details or a null status emit nothing.
        value?.wifiConnectionStatus?.let { collector.emit(it.toWifiConnectionStatus()) }
    }
}
