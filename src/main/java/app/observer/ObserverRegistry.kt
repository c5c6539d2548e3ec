/*
 * Keeps observers in an insertion-ordered set, so subscribing the same observer twice stores it
 * once, and removing an absent one does nothing.
 */
package app.observer

import java.util.concurrent.ScheduledExecutorService

class ObserverRegistry(private val notificationExecutor: ScheduledExecutorService) {

    private val observers = linkedSetOf<Observer>()

    fun subscribe(observer: Observer) {
        observers += observer
    }

    fun unsubscribe(observer: Observer) {
        observers -= observer
    }

    interface Observer {

    }

    companion object {

    }

}
