/*
 * Lets a downstream collector of appliance models receive nullable pairings, converting each
 * pairing as it arrives.
 */
package com.zensaro.companion.app.ui.recipe

import com.zensaro.AppliancePairing
import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector

// Maps AppliancePairing → ApplianceModel via fromPairing, Unknown when there is none.
internal class ApplianceModelCollector(
    private val collector: FlowCollector<ApplianceModel>,
) : FlowCollector<AppliancePairing?> {
    override suspend fun emit(value: AppliancePairing?) {
        // A null pairing still emits Unknown rather than being skipped, so each upstream value
        // yields exactly one model.
        val model = value?.let { fromPairing(it) } ?: ApplianceModel.Unknown
        collector.emit(model)
    }
}
