/*
 * Maps each pair of connection state and timer slot to a TimerSlotUpdate that holds a connected
 * flag and the slot's timer cook session.
 */
package com.syrerex.connect.feature.details.usecase

import app.core.connect.feature.details.usecase.TimerSlotUpdate
import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.device.ConnectionState
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

class ExecuteMapCollector(
    private val downstream: FlowCollector<TimerSlotUpdate>
) :
    FlowCollector<Pair<ConnectionState, CookSlot.Timer>> {
    override suspend fun emit(value: Pair<ConnectionState, CookSlot.Timer>) {
        val (cs, slot) = value
        // Any state other than Connected counts as not connected.
        val connected = cs is ConnectionState.Connected
        // The session must already be a TimerCookSession, as CookSlotFilterFlow ensures upstream;
        // otherwise this cast throws and ends the collection.
        val cookSession = slot.cookSession as CookSession.TimerCookSession
        downstream.emit(TimerSlotUpdate(connected, cookSession))
    }

}
