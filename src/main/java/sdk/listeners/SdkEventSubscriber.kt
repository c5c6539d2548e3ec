/*
 * Subscribes to SDK core events and forwards only session start and session end events to the
 * optional dispatcher, ignoring every other event type.
 */
package sdk.listeners

import app.dorvatra.Event
import app.dorvatra.SubscriptionFactory
import disposables.Subscription

internal class SdkEventSubscriber(
    private val listener: InvocationDispatcher?,
) : Startable {
    private var subscription: Subscription? = null

    override fun start() {
        // A repeated start() returns early, so calling it again never creates a second
        // subscription.
        if (subscription != null) return
        subscribe()
    }

    private fun subscribe() {
        subscription = SubscriptionFactory.create { sdkCoreEvent: Event ->
            onSdkCoreEvent(sdkCoreEvent)
        }
    }

    private fun onSdkCoreEvent(sdkCoreEvent: Event) {
        if (sdkCoreEvent is Event.SessionEvent) {
            handleLifecycleEvent(sdkCoreEvent)
        }
    }

    private fun handleLifecycleEvent(event: Event.SessionEvent) {
        // With a null listener the subscription stays active and session events are simply
        // dropped.
        if (event == Event.SessionEvent.Started) {
            listener?.onSessionStart()
        }
        if (event == Event.SessionEvent.Ended) {
            listener?.onSessionEnd()
        }
    }
}
