/*
 * Adapts an OTA status flow into (flag, progress) pairs by wrapping each collector in
 * RescueOrRequiredOtaProgressCollector when collected.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import com.syrerex.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RescueOrRequiredOtaProgressFlow(private val source: Flow<OtaStatus>) : Flow<Pair<Boolean, Float?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Float?>>) {
        source.collect(RescueOrRequiredOtaProgressCollector(collector))
    }
}
