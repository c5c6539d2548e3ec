/*
 * A flow that, on collect, narrows each upstream list of slot updates to the single update at the
 * given index. SlotIndexCollector reads that index back from this instance.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SlotIndexFlow(val upstream: Flow<List<CookSlotUpdate>>, val index: Int) : Flow<CookSlotUpdate> {
    public override suspend fun collect(collector: FlowCollector<CookSlotUpdate>) : Unit {
        upstream.collect(SlotIndexCollector(collector, this))
    }
}
