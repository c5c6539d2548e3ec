package app.utils

/**
 * Receives the data posted to EventBus under the event name it subscribed to.
 */
interface EventHandler {
    fun handle(data: EventData)
}
