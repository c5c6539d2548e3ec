/*
 * Maps each session snapshot value to its isEmpty flag and emits that flag, in order, to the
 * wrapped collector.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.FlowCollector

internal class SnapshotEmptyCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<SessionSnapshots> {
    override suspend fun emit(value: SessionSnapshots) {
        // Forwards isEmpty for every value, repeated results included.
        downstream.emit(value.isEmpty)
    }
}
