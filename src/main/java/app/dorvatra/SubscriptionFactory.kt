/*
 * Registers a subscriber for events through ComposeDefaultFeature.INSTANCE and returns the
 * Subscription it gives back.
 */
package app.dorvatra

import app.disposables.Subscriber
import app.disposables.Subscription

object SubscriptionFactory {
    @JvmStatic
    fun create(
        subscriber: Subscriber<Event>,
    ): Subscription<Event> = ComposeDefaultFeature.INSTANCE.subscribe(subscriber)
}
