/*
 * A cold flow: each collect runs the source again through a fresh CookSlotFilterCollector, so only
 * slots holding a TimerCookSession reach the collector.
 */
package com.syrerex.connect.feature.details.usecase

import com.syrerex.connect.models.device.CookSlot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookSlotFilterFlow(private val source: Flow<CookSlot.Timer>) :
    Flow<CookSlot.Timer> {
    override suspend fun collect(collector: FlowCollector<CookSlot.Timer>) {
        source.collect(CookSlotFilterCollector(collector))
    }

}
