/*
 * Adapts a session-snapshot flow into a flow of timer bars, passing the view model along so labels
 * can use its resources.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.common.widgets.graph.TimerData
import com.zensaro.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Converts a [SessionSnapshots] into a list of timers to display. */
class TimerDataFlow(
    private val downstream: Flow<SessionSnapshots>,
    private val model: ApplianceDetailsViewModel,
) : Flow<List<TimerData>> {

    override suspend fun collect(collector: FlowCollector<List<TimerData>>) {
        // Each collection gets its own TimerDataCollector.
        downstream.collect(TimerDataCollector(collector, model))
    }

}
