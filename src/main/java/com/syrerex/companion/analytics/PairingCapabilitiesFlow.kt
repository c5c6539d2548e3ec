/*
 * Pairs every capabilities value from the source with one fixed pairing, emitting an Appliance for
 * each; work starts only when this flow is collected.
 */
package com.syrerex.companion.analytics

import com.syrerex.ApplianceController
import com.syrerex.AppliancePairing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Asocia cada capabilities emitida con su pairing para formar [AnalyticsPayloadWorker.Appliance].
 */
internal class PairingCapabilitiesFlow(
    private val source: Flow<ApplianceController.ApplianceCapabilities>,
    private val pairing: AppliancePairing,
) : Flow<AnalyticsPayloadWorker.Appliance> {
    override suspend fun collect(collector: FlowCollector<AnalyticsPayloadWorker.Appliance>) {
        // Each source value gives one emission, in source order, and this flow ends when the
        // source completes.
        source.collect { cap ->
            collector.emit(AnalyticsPayloadWorker.Appliance(pairing, cap))
        }
    }

}
