/*
 * Wraps a downstream collector as a FlowCollector<Any?>, casting each incoming value to a probed
 * slot and handing matching slots on unchanged and in arrival order.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

class GetProbedCookSessionUseCaseSlotUpdatesFilterCollector(
    val downstream: FlowCollector<CookSlot.Probed>,
    flow: GetProbedCookSessionUseCaseSlotUpdatesFilter
) : FlowCollector<Any?> {

    // Passes on only slots running a guided cook session.
    override suspend fun emit(value: Any?) {
        // A value that is not a CookSlot.Probed, null included, throws ClassCastException here
        // instead of being skipped.
        val slot = value as CookSlot.Probed
        // Slots with no session are dropped along with non-guided ones.
        if (!(slot.cookSession != null && slot.cookSession is CookSession.GuidedCookSession)) {
            return
        }
        downstream.emit(slot)
    }
}
