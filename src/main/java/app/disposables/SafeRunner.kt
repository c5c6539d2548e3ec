/*
 * Runs an action and logs any thrown Exception instead of letting it propagate.
 */
package app.disposables

import logging.ErrorLogger

object SafeRunner : Runner {

    override fun run(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            ErrorLogger.log(e, e.message.orEmpty(), "IBG-Core")
        }
    }
}
