/*
 * Process-wide registry that holds one handler per event name. subscribe replaces any earlier
 * handler, postEvent calls it and logs any exception, and unsubscribe removes it.
 */
package app.utils

import app.platform.Logger

object EventBus {
    private val listeners = HashMap<String, EventHandler>()

    @JvmStatic
    fun postEvent(eventName: String, data: EventData) {
        try {
            listeners[eventName]?.handle(data)
        } catch (e: Exception) {
            Logger.error("IBG-Core", "Something went wrong while post event ${e.message}")
        }
    }

    @JvmStatic
    fun subscribe(eventName: String, eventHandler: EventHandler) {
        listeners[eventName] = eventHandler
    }

    @JvmStatic
    fun unsubscribe(eventName: String) {
        listeners.remove(eventName)
    }
}
