/*
 * A collector that forwards only slot updates whose cook session is guided. It forms the last
 * stage of the slot pipeline.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import com.syrerex.connect.models.program.CookSession
import kotlinx.coroutines.flow.FlowCollector

public class SlotFilterCollector(_downstream: FlowCollector<CookSlotUpdate>) : FlowCollector<Any?> {
    public val downstream: FlowCollector<CookSlotUpdate> = _downstream

    override suspend fun emit(it: Any?) : Unit {
        // This cast throws for null or for any value that is not a CookSlotUpdate, and that ends
        // the collection.
        val slotUpdate:CookSlotUpdate = it as CookSlotUpdate
        // Only slots running a guided cook session pass
        if (slotUpdate.cookSession != null && slotUpdate.cookSession is CookSession.Guided) {
            this.downstream.emit(slotUpdate)
        }
    }
}
