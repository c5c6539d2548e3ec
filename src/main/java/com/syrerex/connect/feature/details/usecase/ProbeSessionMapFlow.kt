/*
 * Wraps a flow of slot, properties and connection-state triples so that collecting it maps each
 * triple through ProbeSessionMapCollector into a ProbeSessionState.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProbeSessionMapFlow (
    private val source: Flow<Triple<CookSlot.Probed, DeviceProperties, ConnectionState>>,
    private val useCase: GetTargetProbeSessionUseCase
): Flow<ProbeSessionState> {
    override suspend fun collect(collector: FlowCollector<ProbeSessionState>) {
        // The source is collected anew on each collect call.
        source.collect(ProbeSessionMapCollector(collector, useCase))
    }

}
