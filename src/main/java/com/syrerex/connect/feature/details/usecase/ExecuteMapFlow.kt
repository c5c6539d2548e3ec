/*
 * Builds a RangeProbeSession from each combined slot, properties and connection-state value,
 * delegating all Flow behaviour to a mapped source.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The mapped flow is created once at construction; connected is true only for
 * ConnectionState.Connected, and a slot whose session is null or not a RangeAlert makes the cast
 * throw.
 */
class ExecuteMapFlow(
    private val source: Flow<Triple<CookSlot.Probed, DeviceProperties, ConnectionState>>,
    useCase: GetRangeProbeSessionUseCase
): Flow<RangeProbeSession> by source.map({ (slot, properties, connectionState) ->
    RangeProbeSession(
        slot.number,
        slot.probe,
        connectionState is ConnectionState.Connected,
        properties.temperatureUnit,
        slot.cookSession as CookSession.RangeAlert
    )
})
