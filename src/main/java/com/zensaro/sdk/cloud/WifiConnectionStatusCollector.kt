/*
 * Emits a model WifiConnectionStatus for each status details value by converting the raw field
 * with toWifiConnectionStatus; a null status or a missing field emits nothing.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.util.toWifiConnectionStatus
import kotlinx.coroutines.flow.FlowCollector

class WifiConnectionStatusCollector<T>(
    private val collector: FlowCollector<WifiConnectionStatus>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        value?.wifiConnectionStatus?.let { collector.emit(it.toWifiConnectionStatus()) }
    }
}
