/*
 * Forwards each status's wifiMacAddress string downstream unchanged, dropping null statuses and
 * absent addresses so only non-null strings are emitted.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class WifiMacAddressCollector<T>(
    private val collector: FlowCollector<String>,
) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        value?.wifiMacAddress?.let { collector.emit(it) }
    }
}
