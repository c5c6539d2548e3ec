/*
 * Maps each combined probe slot, device properties and connection state into a ProbeSessionState
 * and emits it to the wrapped collector. ProbeSessionMapFlow creates one of these for each
 * collection, so each upstream triple yields exactly one downstream state.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each probe slot, device properties and connection state into a [ProbeSessionState].
 */
class ProbeSessionMapCollector(
    private val collector: FlowCollector<ProbeSessionState>,
    private val useCase: GetTargetProbeSessionUseCase
) : FlowCollector<Triple<CookSlot.Probed, DeviceProperties, ConnectionState>> {
    override suspend fun emit(value: Triple<CookSlot.Probed, DeviceProperties, ConnectionState>) {
        val (probeSlot, deviceProperties, connectionState) = value
        useCase.run {

            // The slot's session must be a CookSession.TargetAlert, or the cast throws
            // ClassCastException; slots that pass through SlotFilterFlow meet this. Any state
            // other than Connected gives connected = false.
            val probeSessionState = ProbeSessionState(
                slotNumber = probeSlot.number,
                probe = probeSlot.probe,
                connected = connectionState is ConnectionState.Connected,
                temperatureUnit = deviceProperties.temperatureUnit,
                session = probeSlot.cookSession as CookSession.TargetAlert
            )

            collector.emit(probeSessionState)
        }
    }

}
