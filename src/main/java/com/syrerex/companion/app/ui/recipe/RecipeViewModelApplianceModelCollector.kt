/*
 * Converts each incoming pairing into an appliance model and forwards it; a null pairing forwards
 * ApplianceModel.Unknown, so downstream never receives null.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import com.syrerex.appliance.fromPairing
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeViewModelApplianceModelCollector(
    private val collector: FlowCollector<ApplianceModel>,
) : FlowCollector<AppliancePairing?> {
    override suspend fun emit(value: AppliancePairing?) {
        collector.emit(value?.fromPairing() ?: ApplianceModel.Unknown)
    }
}
