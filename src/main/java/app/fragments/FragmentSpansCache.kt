/*
 * A fragment lifecycle listener backed by a string-to-string map. Its clear method empties the map
 * while holding this instance's lock.
 */
package app.fragments

import app.di.Provider
import app.fragments.spans.FragmentSpansHandler
import app.session.lifecycle.SessionHandler

class FragmentSpansCache(
    private val fragmentSpansHandlerProvider: Provider<FragmentSpansHandler>,
    sessionHandler: SessionHandler
) : FragmentLifecycleListener {
    private val cache: MutableMap<String, String>
    private val handler: SessionHandler = sessionHandler

    init {
        cache = HashMap()
    }

    override fun clear() {
        synchronized(this) {
            cache.clear()
        }
    }
}
