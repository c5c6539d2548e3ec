/*
 * Wraps a snapshot flow as a flow of emptiness flags.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.cookhistory.SessionSnapshots
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SnapshotEmptyFlow(
    private val upstream: Flow<SessionSnapshots>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect re-collects upstream through a new SnapshotEmptyCollector, giving one flag
        // per snapshot.
        upstream.collect(SnapshotEmptyCollector(collector))
    }
}
