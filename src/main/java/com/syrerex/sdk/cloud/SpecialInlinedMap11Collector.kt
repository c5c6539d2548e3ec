/*
 * Forwards each status element's isCharging value downstream; a null status is emitted as null
 * rather than skipped, so each input yields one output.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap11Collector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.isCharging)
    }
}
