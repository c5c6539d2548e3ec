/*
 * Exposes a flow of pairings as a flow of appliance models by collecting the source through the
 * converting collector, one model per pairing.
 */
package com.syrerex.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeViewModelApplianceModelFlow(
    private val source: Flow<AppliancePairing?>,
) : Flow<ApplianceModel> {
    override suspend fun collect(collector: FlowCollector<ApplianceModel>) {
        source.collect(RecipeViewModelApplianceModelCollector(collector))
    }
}
