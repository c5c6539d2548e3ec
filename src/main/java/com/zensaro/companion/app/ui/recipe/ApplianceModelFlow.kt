/*
 * Presents a pairing flow as a model flow by wrapping each caller's collector in
 * ApplianceModelCollector.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Outer Flow: source → ApplianceModelCollector → `collector`.
internal class ApplianceModelFlow(
    private val source: Flow<AppliancePairing?>,
) : Flow<ApplianceModel> {
    override suspend fun collect(collector: FlowCollector<ApplianceModel>) {
        // Nothing runs until collect is called, and each call starts its own collection of source.
        source.collect(ApplianceModelCollector(collector))
    }
}
