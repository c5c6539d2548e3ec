/*
 * Wraps an upstream SessionSnapshots flow as a cold GraphLoadingStatus flow, so nothing is
 * converted until something collects it.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.companion.app.ui.appliances.GraphLoadingStatus
import com.syrerex.companion.app.ui.appliances.graphLoadingStatus
import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Maps each session snapshot of the upstream flow to a graph loading status.
class ApplianceDetailsViewModelSpecialInlinedMap2(
    private val upstream: Flow<SessionSnapshots>,
) : Flow<GraphLoadingStatus> {
    override suspend fun collect(collector: FlowCollector<GraphLoadingStatus>) {
        // Each collect call collects upstream afresh, and values are converted and emitted one at
        // a time, in order.
        upstream.collect { value ->
            val transformed = value.graphLoadingStatus()
            collector.emit(transformed)
        }
    }
}
