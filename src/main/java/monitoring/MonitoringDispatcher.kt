package monitoring

import app.featureflags3.CacheManager
import app.listeners2.Action
import app.storage.SpansSelector

/**
 * Drops the monitoring data of sessions the SDK no longer keeps (sent or deleted), except the
 * running one's.
 */
internal class MonitoringDispatcher(
    private val cacheManager: CacheManager,
    private val dataStore: DataStore,
) : Action {
    override fun invoke() {
        val kept = (cacheManager.getSessions(false) + cacheManager.getSessions(true)).map { it.id }.toSet()
        dataStore.deleteSpans(SpansSelector { directory ->
            val current = directory.getCurrentSpanDirectory()?.name
            directory.getOldSpanDirectories().filter { it.name !in kept && it.name != current }
        })
    }
}
