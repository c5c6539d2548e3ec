package core.extension

import app.disposables.Subscriber
import app.disposables.Subscription
import app.platform.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An event bus of the SDK: what is published reaches every subscriber, on the publishing thread,
 * while the bus is enabled. A subscriber that throws doesn't stop the others.
 */
open class BaseFeature {
    private val subscribers = CopyOnWriteArrayList<Subscriber<Any?>>()

    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    open fun publish(event: Any?) {
        if (!enabled) return
        subscribers.forEach { subscriber ->
            runCatching { subscriber.onEvent(event) }
                .onFailure { Logger.error("IBG-Core", "An event subscriber failed: ${it.message}", it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(subscriber: Subscriber<T>): Subscription<T> {
        val receiver = subscriber as Subscriber<Any?>
        subscribers.add(receiver)
        return object : Subscription<T> {
            override fun dispose() {
                subscribers.remove(receiver)
            }
        }
    }
}
