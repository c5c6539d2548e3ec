/*
 * Fans each log out to a fixed list of callbacks in constructor order.
 */
package app.listeners2

import app.extensions.prefixedMessage
import app.platform.Logger
import app.screenshot.state.ErrorReporter

internal class LogReceiverDispatcher(vararg receivers: Callback) :
    LogReceiver {

    /**
     * List of callbacks which will be invoked with every dispatched log.
     */
    private val receivers = receivers.toList()

    override fun invoke(log: Any?) {
        // A failing receiver stops the remaining ones for that log, and the error is reported and
        // logged, not rethrown.
        runCatching {
            receivers.forEach { it.invoke(log) }
        }.onFailure {
            val message = prefixedMessage("Error while distribute logs to receivers", it)
            ErrorReporter.reportError(it, message)
            Logger.logError("IBG-Core", message, it)
        }
    }
}
