/*
 * Turns a stream of tuples into cook session snapshots. Each tuple holds a slot update, device
 * properties, a connection state and an optional cavity temperature. Nothing runs until collect is
 * called. Each collect then subscribes to the upstream once and hands every tuple to a new
 * ExecuteMap1Collector, which builds a snapshot and forwards it.
 */
package com.syrerex.connect.feature.details.usecase

import app.core.domain.feature.details.usecase.CookSessionSnapshot
import app.core.domain.feature.details.usecase.CookSessionUseCase
import com.syrerex.connect.models.device.CavityTemperature
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.device.CookSlot.NonProbed
import com.syrerex.connect.models.device.DeviceProperties
import com.syrerex.connect.models.Quadruple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ExecuteMap1(
        val upstream: Flow<Quadruple<CookSlotUpdate, DeviceProperties, ConnectionState, CavityTemperature?>>,
        val useCase: CookSessionUseCase) : Flow<CookSessionSnapshot> {
    public override suspend fun collect(collector: FlowCollector<CookSessionSnapshot>) : Unit {
        upstream.collect(ExecuteMap1Collector(collector, this))
    }
}
