/*
 * Streams the active session snapshots of an appliance and switches to the controller's flow each
 * time a new repository is emitted.
 */
package com.syrerex.cookhistory

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class GetActiveSessionSnapshotsUseCase {
    operator fun invoke(applianceId: String): Flow<SessionSnapshots> {
        // transformLatest cancels the previous emitAll when a new repository arrives. A missing
        // controller yields one empty SessionSnapshots.
        return ApplianceRepositories.observe(applianceId).transformLatest { repository ->
            val controller = repository?.controller

            emitAll(controller?.activeSessionSnapshots ?: flowOf(SessionSnapshots.create()))
        }
    }
}
