/*
 * Keeps the latest Context and pushes it to listeners. A new listener gets the stored context at
 * once, setContext notifies every listener, and clearContext notifies none of them.
 */
package instabug.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextRegistry {

    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun addListener(listener: ContextListener) {
        context?.let(listener::onContext)
        listeners += listener
    }

    fun clearContext() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContext(context) }
    }
}
