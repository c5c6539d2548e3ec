package app.listeners2

import app.executor.OrderedExecutor
import app.extensions.logFailure

internal class CleansingWatcherRegistry(
    private val executor: OrderedExecutor,
    private val collector: Action,
    private val executionQueue: String,
) : WatcherRegistry {

    /**
     * Map of all registered watchers.
     * The key is the watcher id while the value is a [Boolean] indicating
     * whether the watcher has consented on cleansing or no.
     */
    private val watchers: MutableMap<Int, Boolean> = mutableMapOf()

    /**
     * Invokes the collector if all watchers have consented to cleansing (or none is registered),
     * then resets every watcher's consent.
     *
     * @see consentOnCleansing
     */
    private fun cleanseIfAllConsented() = runCatching {
        // An empty map counts as consent, so removing the last watcher triggers the collector.
        if (watchers.isEmpty() || watchers.values.all { it }) {
            collector.invoke()
            // Consents reset after collecting, so the next cleanse needs every watcher to consent
            // again.
            for (key in watchers.keys) {
                watchers[key] = false
            }
        }
    }.logFailure("Couldn't cleanse")

    override fun addWatcher(watcherId: Int) {
        // Every map access is posted to executionQueue on the executor.
        executor.execute(executionQueue) {
            // Re-adding a known id keeps its current consent.
            if (!watchers.containsKey(watcherId)) {
                watchers[watcherId] = false
            }
        }
    }

    override fun consentOnCleansing(watcherId: Int) {
        executor.execute(executionQueue) {
            // Unknown ids are ignored.
            if (watchers.containsKey(watcherId)) {
                watchers[watcherId] = true
                cleanseIfAllConsented()
            }
        }
    }

    override fun removeWatcher(watcherId: Int) {
        executor.execute(executionQueue) {
            if (watchers.containsKey(watcherId)) {
                watchers.remove(watcherId)
                cleanseIfAllConsented()
            }
        }
    }
}
