/*
 * Forwards each status element's hardwareVersion downstream; a null status is emitted as null
 * rather than skipped, so each input yields one output.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap10Collector(private val downstream: FlowCollector<String?>) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.hardwareVersion)
    }
}
