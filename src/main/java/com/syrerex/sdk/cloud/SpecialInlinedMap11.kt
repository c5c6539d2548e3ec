/*
 * Maps status details to charging flags; each collect call wraps the downstream collector in
 * SpecialInlinedMap11Collector and collects upstream through it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap11(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(SpecialInlinedMap11Collector(collector))
    }
}
