package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only probe slots whose cook session is a target alert.
 */
class SlotFilterCollector(
    val collector: FlowCollector<CookSlot.Probed>
) : FlowCollector<CookSlot.Probed> {
    override suspend fun emit(value: CookSlot.Probed) {
        // Slots with no cook session stop here without emitting.
        val slot = value.takeIf { it.cookSession != null }
            ?: return

        // Other session kinds are dropped, so downstream sees only target alert slots.
        if( slot.cookSession is CookSession.TargetAlert){
            collector.emit(slot)
        }
    }
}
