/*
 * Maps a flow of triples, each holding a slot, properties and a connection state, to unused probe
 * sessions, one session per triple. The flow is cold: each collect call subscribes to upstream
 * again through a new ProbeSessionFlowCollector. Equal consecutive triples are not filtered and
 * yield repeated sessions.
 */
package com.syrerex.connect.feature.details.usecase

import app.main.core.feature.probe.session.ProbeSource
import app.main.core.feature.probe.session.UnusedProbeSession
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProbeSessionFlow(
    private val upstream: Flow<Triple<CookSlot.Probed, DeviceProperties, ConnectionState>>,
    private val probeSource: ProbeSource,
) : Flow<UnusedProbeSession> {
    override suspend fun collect(collector: FlowCollector<UnusedProbeSession>) {
        upstream.collect(
            ProbeSessionFlowCollector(
                collector = collector,
                probeSource = probeSource,
            )
        )
    }
}
