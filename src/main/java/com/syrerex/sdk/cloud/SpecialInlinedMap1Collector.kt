/*
 * Forwards each status element's batteryLevel downstream; a null status is emitted as null rather
 * than filtered out.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap1Collector(private val downstream: FlowCollector<Int?>) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.batteryLevel)
    }
}
