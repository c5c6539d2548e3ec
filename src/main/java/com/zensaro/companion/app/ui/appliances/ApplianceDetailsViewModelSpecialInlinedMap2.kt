package com.zensaro.companion.app.ui.appliances

import com.zensaro.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

// Maps each session snapshot of the upstream flow to a graph loading status.
class ApplianceDetailsViewModelSpecialInlinedMap2(
    private val upstream: Flow<SessionSnapshots>,
) : Flow<GraphLoadingStatus> {
    override suspend fun collect(collector: FlowCollector<GraphLoadingStatus>) {
        // Each snapshot yields exactly one status, and the conversion runs before emit, so a
        // conversion error ends collection.
        upstream.collect { value ->
            val transformed = toGraphLoadingStatus(value)
            collector.emit(transformed)
        }
    }
}
