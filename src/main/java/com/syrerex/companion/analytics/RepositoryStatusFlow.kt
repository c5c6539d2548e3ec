/*
 * Keeps a repository's latest filter, settings and error in the worker's per-appliance maps and
 * emits Unit on each update; with no repository it emits one Unit.
 */
package com.syrerex.companion.analytics

import com.syrerex.ApplianceRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock

/**
 * Combina los estados del repositorio y los guarda por appliance bajo el mutex del worker;
 * sin repositorio solo emite Unit.
 */
class RepositoryStatusFlow(
    private val worker: AnalyticsPayloadWorker,
) {
    suspend fun collect(collector: FlowCollector<Unit>, repository: ApplianceRepository?) {
        // combine waits for a first value from all three sources, then reruns on any change, so
        // nothing is stored before each has emitted.
        val updates = repository?.let { repo ->
            combine(
                repo.observeFilter(),
                repo.settingsState,
                repo.observeError(),
            ) { filter, settings, error ->
                worker.mutex.withLock {
                    // The three writes happen together under the mutex, so other holders of it
                    // never see them half done.
                    worker.statusDetailsById[repo.applianceId] = filter
                    worker.cookStatusById[repo.applianceId] = settings
                    worker.applianceStatusById[repo.applianceId] = error
                }
            }
        } ?: flowOf(Unit)
        collector.emitAll(updates)
    }
}
