/*
 * Builds one UnusedProbeSession from each triple and emits it, so downstream receives exactly as
 * many sessions as upstream sends triples.
 */
package com.syrerex.connect.feature.details.usecase

import app.main.core.feature.probe.session.ProbeSource
import app.main.core.feature.probe.session.UnusedProbeSession
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.DeviceProperties
import kotlinx.coroutines.flow.FlowCollector

class ProbeSessionFlowCollector(
    private val collector: FlowCollector<UnusedProbeSession>,
    private val probeSource: ProbeSource,
) : FlowCollector<Triple<CookSlot.Probed, DeviceProperties, ConnectionState>> {

    override suspend fun emit(value: Triple<CookSlot.Probed, DeviceProperties, ConnectionState>) {
        val (cookSlot, properties, connectionState) = value

        // The arguments are positional: slot number, probe, a connected flag, then the temperature
        // unit. The flag is true only for ConnectionState.Connected and false for every other
        // state.
        collector.emit(
            UnusedProbeSession(
                cookSlot.number,
                cookSlot.probe,
                connectionState is ConnectionState.Connected,
                properties.temperatureUnit,
            )
        )
    }
}
