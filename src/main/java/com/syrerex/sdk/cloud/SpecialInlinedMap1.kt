/*
 * Turns a flow of nullable status details into a flow of battery levels; upstream collection
 * starts only when this flow is collected.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap1(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(SpecialInlinedMap1Collector(collector))
    }
}
