/*
 * Adapts an untyped stream into a stream of CookSlotUpdate lists. Each collect subscribes to the
 * upstream once through a new SlotListCollector.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SlotListFlow(val upstream: Flow<Any?>) : Flow<List<CookSlotUpdate>> {
    public override suspend fun collect(collector: FlowCollector<List<CookSlotUpdate>>) : Unit {
        upstream.collect(SlotListCollector(collector))
    }
}
