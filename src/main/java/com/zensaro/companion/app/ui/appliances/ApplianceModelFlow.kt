/*
 * Wraps a pairing flow as a flow of appliance models.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.AppliancePairing
import com.syrerex.appliance.ApplianceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplianceModelFlow(
    private val upstream: Flow<AppliancePairing?>,
) : Flow<ApplianceModel> {
    override suspend fun collect(collector: FlowCollector<ApplianceModel>) {
        // Each collect starts a new upstream collection and converts values in order through
        // ApplianceModelCollector.
        upstream.collect(ApplianceModelCollector(collector))
    }
}
