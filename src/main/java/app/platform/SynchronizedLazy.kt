/*
 * Thread-safe lazy value using double-checked locking. A volatile read returns a cached value
 * without locking, and only a miss enters the synchronized block, which checks again before
 * calling the initializer.
 */
package app.platform

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T, lock: Any?) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile private var _value: Any? = UNINITIALIZED

    /**
     * A shared lock object may be passed in; with null, the instance itself is the monitor.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 != null && _v1 !== UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 != null && _v2 !== UNINITIALIZED) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    var typedValue = initializer!!()
                    _value = typedValue
                    // A null result leaves the initializer in place, and both checks treat null as
                    // missing, so it runs again on the next read.
                    if (typedValue != null) {
                        initializer = null
                    }
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
