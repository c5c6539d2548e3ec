package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

class CookSlotFilterCollector(private val downstream: FlowCollector<CookSlot.Indexed>) :
    FlowCollector<CookSlot.Indexed> {
    override suspend fun emit(value: CookSlot.Indexed) {
        // Slots with no session or a non-timer session are dropped silently, not emitted.
        if (value.cookSession != null && value.cookSession is CookSession.TimerCookSession) {
            downstream.emit(value)
        }
    }

}
