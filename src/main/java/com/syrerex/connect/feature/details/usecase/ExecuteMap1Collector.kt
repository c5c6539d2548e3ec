/*
 * Converts each incoming tuple into exactly one CookSessionSnapshot and emits it downstream, with
 * no filtering.
 */
package com.syrerex.connect.feature.details.usecase

import app.core.domain.feature.details.usecase.CookSessionSnapshot
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.ConnectionState.Connected
import com.syrerex.connect.models.device.CookSlot.NonProbed
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.program.CookSession
import com.syrerex.connect.models.Quadruple
import kotlinx.coroutines.flow.FlowCollector

public class ExecuteMap1Collector(_downstream: FlowCollector<CookSessionSnapshot>, val flow: ExecuteMap1) :
        FlowCollector<Quadruple<CookSlotUpdate, DeviceProperties, ConnectionState, CavityTemperature?>> {
    public val downstream: FlowCollector<CookSessionSnapshot> = _downstream

    override suspend fun emit(it: Quadruple<CookSlotUpdate, DeviceProperties, ConnectionState, CavityTemperature?>) : Unit {
        val slotUpdate:CookSlotUpdate = it.component1()
        val properties:DeviceProperties = it.component2()
        val connectionState:ConnectionState = it.component3()
        val temperatureCavity:CavityTemperature? = it.component4()
        // Any state other than Connected counts as not connected.
        val connected:Boolean = connectionState is Connected
        // The cast throws if the session is null or not guided. Slot streams from
        // SlotUpdatesLambda pass only guided sessions, so tuples built from them meet this cast. A
        // null cavity temperature passes through unchanged.
        this.downstream.emit(CookSessionSnapshot(connected, properties.temperatureUnit, slotUpdate.cookSession as
                CookSession.Guided, temperatureCavity))
    }
}
