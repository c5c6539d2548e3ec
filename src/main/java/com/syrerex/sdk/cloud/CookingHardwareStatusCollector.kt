/*
 * Forwards only the cookingHardwareStatus field of each details update, without converting it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.appliance.CookingHardwareStatus
import kotlinx.coroutines.flow.FlowCollector

class CookingHardwareStatusCollector(private val collector: FlowCollector<CookingHardwareStatus?>) :
    FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // Null details become a null status, which is emitted so collectors still see one value
        // per update.
        val status = value?.cookingHardwareStatus
        collector.emit(status)
    }
}
