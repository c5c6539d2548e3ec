/*
 * Maps each session snapshots value to one Boolean from isEmpty2 and forwards it, emitting exactly
 * once per upstream value.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.FlowCollector

internal class SnapshotEmptyCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SessionSnapshots> {
    override suspend fun emit(value: SessionSnapshots) {
        downstream.emit(value.isEmpty2())
    }
}
