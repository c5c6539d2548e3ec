/*
 * Maps each status element to a FuelPercent, so downstream never has to handle null.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.FuelPercent
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap14Collector(private val downstream: FlowCollector<FuelPercent>) : FlowCollector<ApplianceStatusDetails?> {
    override suspend fun emit(value: ApplianceStatusDetails?) {
        // A null status and a null fuelPercent both fall back to Unknown; any other value is
        // converted with toInt and wrapped in Known.
        downstream.emit(value?.fuelPercent?.let { FuelPercent.Known(it.toInt()) } ?: FuelPercent.Unknown)
    }
}
