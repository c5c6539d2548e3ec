/*
 * Collector that maps each upstream appliance string, null included, to its pairing through the
 * action and passes the result downstream.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.AppliancePairing
import com.zensaro.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.FlowCollector

class PairingMapCollector(
    private val collector: FlowCollector<AppliancePairing?>,
    private val action: GetAppliancePairingAction
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) =
        collector.emit(action.getAppliancePairing(value))
}
