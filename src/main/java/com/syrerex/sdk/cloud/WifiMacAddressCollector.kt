/*
 * Emits the wifiMacAddress string of each details update. When the update is null, it emits null
 * instead, keeping one value per update.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

internal class WifiMacAddressCollector(private val collector: FlowCollector<String?>) :
    FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        val status = value?.wifiMacAddress
        collector.emit(status)
    }
}
