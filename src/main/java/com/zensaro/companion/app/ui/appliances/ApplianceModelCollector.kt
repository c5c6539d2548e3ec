/*
 * Converts each optional appliance pairing into an appliance model and emits it to the wrapped
 * collector.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector

internal class ApplianceModelCollector(
    private val downstream: FlowCollector<ApplianceModel>,
) : FlowCollector<AppliancePairing?> {
    override suspend fun emit(value: AppliancePairing?) {
        // A null pairing, or a null result from fromPairing, yields Unknown.
        val model = value?.fromPairing() ?: ApplianceModel.Unknown
        downstream.emit(model)
    }
}
