/*
 * Turns a flow of controller events into a flow of job states by wrapping each collector in
 * MappingCollector, which drops events that carry no state.
 */
package com.zensaro.sdk.cloud.ota

import com.syrerex.sdk.cloud.ota.CompanionOtaController.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.syrerex.sdk.cloud.ota.ApplianceControllerOtaJobState

/** Controller events mapped to job states. */
internal class MappingFlow(private val upstream: Flow<Event>) : Flow<ApplianceControllerOtaJobState> {
    override suspend fun collect(collector: FlowCollector<ApplianceControllerOtaJobState>) {
        // Each collect call starts its own upstream collection, and the upstream's suspension and
        // errors pass straight through to the caller.
        upstream.collect(MappingCollector(collector))
    }
}
