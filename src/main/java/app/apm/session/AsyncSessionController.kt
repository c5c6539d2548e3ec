/*
 * Keeps at most one session store registered with ListenerRegistry and tells the span handler when
 * tracking or sessions are disabled. Both public calls only queue work on the executor. A refresh
 * attaches the store and checks the sessions flag when the configuration is enabled; otherwise it
 * detaches the store and calls onDisabled. Attach and detach synchronize on the controller, so the
 * field and the registry change together.
 */
package app.apm.session

import app.compose.ConfigurationProvider
import app.listeners.ListenerRegistry
import app.listeners.SessionStore
import functional.Supplier
import java.util.concurrent.Executor
import prefs.ApmConfig
import spans.SessionSpanHandler

internal class AsyncSessionController(
    private val apmConfigurations: ApmConfig,
    private val executor: Executor,
    private val listenerFactory: Supplier,
    private val configurations: ConfigurationProvider,
    private val handler: SessionSpanHandler,
) : ListenerController {

    /**
     * Set and cleared only inside the synchronized blocks below; null means nothing is registered.
     */
    private var listener: SessionStore? = null

    override fun startListening() {
        executor.execute {
            attachListener()
        }
    }

    override fun refreshListening() {
        executor.execute {
            if (configurations.isEnabled()) {
                attachListener()
                notifyIfDisabled()
            } else {
                detachListener()
                handler.onDisabled()
            }
        }
    }

    private fun notifyIfDisabled() {
        if (!configurations.isSessionsEnabled()) {
            handler.onSessionsDisabled()
        }
    }

    private fun attachListener() {
            synchronized(this) {
                // The null check means repeated starts or refreshes add no duplicate listener.
                if (listener == null && configurations.isEnabled()) {
                    val newListener = listenerFactory.get() as SessionStore
                    this.listener = newListener
                    ListenerRegistry.addListener(newListener)
                }
            }
        }

    private fun detachListener() {
            synchronized(this) {
                listener?.let {
                    ListenerRegistry.removeListener(it)
                    listener = null
                }
            }
        }
}
