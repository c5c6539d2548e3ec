/*
 * A cold flow: each collect runs the connection-state and slot pairs through a fresh
 * ExecuteMapCollector, so the collector receives one TimerSlotUpdate per pair, in source order.
 */
package com.syrerex.connect.feature.details.usecase

import app.core.connect.feature.details.usecase.TimerSlotUpdate
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExecuteMapFlow(
    private val source: Flow<Pair<ConnectionState, CookSlot.Timer>>
) :
    Flow<TimerSlotUpdate> {
    override suspend fun collect(collector: FlowCollector<TimerSlotUpdate>) {
        source.collect(ExecuteMapCollector(collector))
    }

}
