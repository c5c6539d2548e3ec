/*
 * Converts status details into a FuelPercent flow whose elements are never null;
 * SpecialInlinedMap14Collector picks between Known and Unknown for each element.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.FuelPercent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap14(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<FuelPercent> {
    override suspend fun collect(collector: FlowCollector<FuelPercent>) {
        upstream.collect(SpecialInlinedMap14Collector(collector))
    }
}
