/*
 * Maps status details to hardware version strings; each collect call wraps the downstream
 * collector in SpecialInlinedMap10Collector and collects upstream through it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap10(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(SpecialInlinedMap10Collector(collector))
    }
}
