/*
 * Keeps a process-wide set of SessionStore listeners; the set is synchronized, so add and remove
 * can be called from any thread, and a duplicate is kept only once.
 */
package app.listeners

import app.apm.session.ServiceLocator
import java.util.Collections
import java.util.HashSet

object ListenerRegistry {

    private val listeners: MutableSet<SessionStore> = Collections.synchronizedSet(HashSet())

    private val executor by lazy {
        ServiceLocator.createExecutor()
    }

    fun addListener(listener: SessionStore) {
        listeners.add(listener)
    }

    fun removeListener(listener: SessionStore) {
        listeners.remove(listener)
    }

}
