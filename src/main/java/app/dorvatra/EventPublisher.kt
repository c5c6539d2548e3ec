/*
 * Publishes each event by passing it to ComposeDefaultFeature.INSTANCE.
 */
package app.dorvatra

object EventPublisher {
    @JvmStatic
    fun publish(event: Event) {
        ComposeDefaultFeature.INSTANCE.publish(event)
    }
}
