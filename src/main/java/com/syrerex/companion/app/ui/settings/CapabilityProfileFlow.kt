/*
 * Wraps a flow of nullable capabilities as a flow of profiles. Each collect subscribes to the
 * source through a new CapabilityProfileCollector, so the mapping runs lazily for each collector.
 */
package com.syrerex.companion.app.ui.settings

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CapabilityProfileFlow(
    private val source: Flow<ApplianceController.ApplianceCapabilities?>,
) : Flow<ApplianceCapabilityProfile> {

    override suspend fun collect(collector: FlowCollector<ApplianceCapabilityProfile>) {
        source.collect(CapabilityProfileCollector(collector))
    }
}
