/*
 * Turns each received string into a nullable appliance pairing through the action and forwards it
 * downstream.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.pairing.GetAppliancePairingAction
import kotlinx.coroutines.flow.FlowCollector

class AppliancePairingCollector(
    private val collector: FlowCollector<AppliancePairing?>,
    private val action: GetAppliancePairingAction,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Suspends on the lookup first, so results reach downstream in arrival order.
        collector.emit(action.getAppliancePairing(value))
    }
}
