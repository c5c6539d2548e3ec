/*
 * Builds a cold flow that looks up the pairing for each id from another flow; every collect starts
 * a fresh collection of upstream.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.AppliancePairing
import com.zensaro.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Maps each appliance id of the upstream flow to its pairing.
class ApplianceDetailsViewModelSpecialInlinedMap1(
    private val upstream: Flow<String>,
    private val pairingAction: GetAppliancePairingAction,
) : Flow<AppliancePairing> {
    /**
     * Lookups run one at a time in upstream order, so a slow lookup holds back later ids.
     */
    override suspend fun collect(collector: FlowCollector<AppliancePairing>) {
        upstream.collect { value ->
            val transformed = pairingAction.getAppliancePairing(value)
            // emit suspends until the downstream collector has handled the pairing.
            collector.emit(transformed)
        }
    }
}
