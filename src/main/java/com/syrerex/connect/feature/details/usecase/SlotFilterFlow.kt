/*
 * Wraps a slot update stream so that each collect routes every element through a new
 * SlotFilterCollector, emitting only updates with a guided session.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot.NonProbed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SlotFilterFlow(val upstream: Flow<CookSlotUpdate>) : Flow<CookSlotUpdate> {
    public override suspend fun collect(collector: FlowCollector<CookSlotUpdate>) : Unit {
        upstream.collect(SlotFilterCollector(collector))
    }
}
