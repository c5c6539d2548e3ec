/*
 * Unpacks each combined quadruple into CookSessionData and forwards it downstream.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.Quadruple
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseExecuteMap1Collector(
    val downstream: FlowCollector<CookSessionData>,
    val flow: GetProbedCookSessionUseCaseExecuteMap1
) : FlowCollector<Any?> {

    // Turns (slot, properties, connection state, cavity temperature) into the session data of the probe slot.
    override suspend fun emit(value: Any?) {
        // Each cast fails if the upstream emits a different shape, so the upstream must emit
        // quadruples in this component order; only the fourth component may be null.
        val quadruple = value as Quadruple<*, *, *, *>
        val slot = quadruple.component1() as CookSlot.Probed
        val properties = quadruple.component2() as DeviceProperties
        val connectionState = quadruple.component3() as ConnectionState
        val cavityTemperature = quadruple.component4() as CavityTemperature?
        val number = slot.number
        val probe = slot.probe
        // Any state other than ConnectionState.Connected counts as disconnected.
        val isConnected = connectionState is ConnectionState.Connected
        val temperatureUnit = properties.temperatureUnit
        // The upstream must pass only guided sessions, because a null or other session type fails
        // this cast.
        val cookSession = slot.cookSession as CookSession.Guided
        val sessionData = CookSessionData(number, probe, isConnected, temperatureUnit, cookSession, cavityTemperature)
        downstream.emit(sessionData)
    }
}
