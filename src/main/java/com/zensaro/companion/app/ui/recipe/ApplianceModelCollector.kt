/*
 * Turns each nullable pairing it receives into an ApplianceModel and passes it to the wrapped
 * collector.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector

// Maps AppliancePairing → ApplianceModel via fromPairing, Unknown when there is none.
internal class ApplianceModelCollector(
    private val collector: FlowCollector<ApplianceModel>,
) : FlowCollector<AppliancePairing?> {
    override suspend fun emit(value: AppliancePairing?) {
        // A null pairing becomes ApplianceModel.Unknown instead of being skipped, so each incoming
        // value yields one emission.
        val model = value?.let { it.fromPairing() } ?: ApplianceModel.Unknown
        collector.emit(model)
    }
}
