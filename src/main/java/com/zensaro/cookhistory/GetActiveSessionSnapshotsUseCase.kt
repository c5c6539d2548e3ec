package com.zensaro.cookhistory

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class GetActiveSessionSnapshotsUseCase {

    /**
     * Return the active session's set of snapshots as a dataset per resource (cavity, each slot,
     * each timer).
     */
    operator fun invoke(applianceId: String): Flow<SessionSnapshots> {
        // flatMapLatest stops collecting the previous repository's stream whenever a new
        // repository value arrives, so only the current one's snapshots are emitted.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { appRepo ->
            // Map the repository to its controller's snapshot stream
            val repo = appRepo?.controller
            val snapshotFlow = repo?.eventStream
                // No repo, controller or stream: emit an empty set of snapshots
                ?: flowOf(SessionSnapshots.createEmpty())
            snapshotFlow
        }
    }
}
