/*
 * Wraps a flow of probe slots and forwards only those whose cook session is a target alert,
 * dropping slots without a session.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SlotFilterFlow(
    private val source: Flow<CookSlot.Probed>
) : Flow<CookSlot.Probed> {
    override suspend fun collect(collector: FlowCollector<CookSlot.Probed>) {
        return source
            .collect(SlotFilterCollector(collector))
    }

}
