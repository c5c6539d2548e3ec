/*
 * Emits each status element's displayOption downstream, or null when the status itself is null, so
 * exactly one output follows every input element.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap15Collector(private val downstream: FlowCollector<ApplianceController.DisplayOptions?>) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        downstream.emit(value?.displayOption)
    }
}
