/*
 * Flow that maps nullable appliance strings to pairings; each collection collects the upstream
 * again, wrapping the downstream collector in a PairingMapCollector.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.AppliancePairing
import com.zensaro.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairingMapFlow(
    private val upstream: Flow<String?>,
    private val action: GetAppliancePairingAction
) : Flow<AppliancePairing?> {

    override suspend fun collect(collector: FlowCollector<AppliancePairing?>) =
        upstream.collect(PairingMapCollector(collector, action))
}
