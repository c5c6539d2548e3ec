/*
 * Asks registered handlers to fill in one readiness entry per session id and returns the result as
 * a map of id to boolean.
 */
package app.sessiondata

import app.sessions3.DataReadinessChecker
import java.util.Collections
import java.util.WeakHashMap

class SessionDataDispatcher : DataReadinessChecker {

    /**
     * The weak-keyed set lets handlers that nobody else references drop out without removeHandler.
     * The synchronized wrapper guards single calls.
     */
    private val handlers: MutableSet<SessionDataHandler> =
        Collections.synchronizedSet(
            Collections.newSetFromMap(WeakHashMap()),
        )

    private fun dispatchToHandlers(map: Map<String, SessionDataEntry>) {
        // Iterating needs the set's own lock, because the wrapper does not guard traversal.
        synchronized(handlers) {
            for (handler in handlers) {
                handler.handle(map)
            }
        }
    }

    fun addHandler(handler: SessionDataHandler) {
        handlers.add(handler)
    }

    fun removeHandler(handler: SessionDataHandler) {
        handlers.remove(handler)
    }

    override fun isDataReady(sessionIds: List<String>): Map<String, Boolean> {
        // Duplicate ids share one key, and insertion order is kept: ["a","b","a"] yields the keys
        // a and b.
        val entries =
            LinkedHashMap<String, SessionDataEntry>().apply {
                sessionIds.forEach { put(it, SessionDataEntry()) }
            }
        dispatchToHandlers(entries)
        // Readiness is read after all handlers have had their chance to update each entry.
        return entries.mapValues { it.value.isReady() }
    }
}
