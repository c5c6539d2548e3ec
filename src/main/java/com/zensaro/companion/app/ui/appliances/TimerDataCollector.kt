/*
 * Converts each session snapshot into a flat list of timer bars for a graph, with label text
 * resolved through the view model's resources.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.common.widgets.graph.TimerData
import com.zensaro.companion.app.ui.helpers.graphComparator
import com.zensaro.companion.app.ui.helpers.labelText
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.SnapshotData
import com.zensaro.cookhistory.SnapshotLabel
import kotlinx.coroutines.flow.FlowCollector

/** Collects a [SessionSnapshots] into a list of all the [TimerData]s. */
class TimerDataCollector(
    private val downstream: FlowCollector<List<TimerData>>,
    private val model: ApplianceDetailsViewModel,
) : FlowCollector<SessionSnapshots> {

    override suspend fun emit(value: SessionSnapshots) {
        // Timer groups are sorted by graphComparator, so bar order follows it. Within a group,
        // snapshot order is kept and non-Time data is skipped. A snapshot at 100 with duration 30
        // spans 100 to 130, and only Program labels show a line.
        val timerData = value.timers
            .toSortedMap(graphComparator())
            .values
            .flatMap { snapshots ->
                snapshots.snapshots.mapNotNull { snapshot ->
                    (snapshot.data as? SnapshotData.Time)?.let { data ->
                        TimerData(
                            label = labelText(data.label, model.resources),
                            showLine = data.label is SnapshotLabel.Program,
                            startTime = snapshot.time,
                            endTime = snapshot.time + data.duration,
                        )
                    }
                }
            }
        downstream.emit(timerData)
    }

}
