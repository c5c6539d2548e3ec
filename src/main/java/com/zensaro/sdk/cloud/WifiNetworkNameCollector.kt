/*
 * Emits each status's wifiNetworkName unchanged, skipping null statuses and missing names so the
 * downstream receives only non-null strings.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class WifiNetworkNameCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        value?.wifiNetworkName?.let { collector.emit(it) }
    }
}
