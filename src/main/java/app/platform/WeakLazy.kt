/*
 * Lazy value held only through a WeakReference: once the garbage collector clears it, the next
 * read runs the initializer again under the lock.
 */
package app.platform

import java.io.Serializable
import java.lang.ref.WeakReference

internal class WeakLazy<out T>(private val initializer: () -> T, lock: Any?) : Lazy<T>, Serializable {
    @Volatile private var _value = WeakReference<Any?>(UNINITIALIZED)

    private val lock = lock ?: this

    override val value: T
        get() {
            // A cleared reference reads as null and so takes the same recompute path as the
            // uninitialized case.
            val _v1 = _value.get()
            if (_v1 != null && _v1 !== UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val v2 = _value.get()
                if (v2 != null && v2 !== UNINITIALIZED) {
                    @Suppress("UNCHECKED_CAST") (v2 as T)
                } else {
                    val typedValue = initializer()
                    _value = WeakReference(typedValue)
                    typedValue
                }
            }
        }

    /**
     * After collection get() returns null, which is not UNINITIALIZED, so this reports true even
     * though the next read recomputes.
     */
    override fun isInitialized(): Boolean = _value.get() !== UNINITIALIZED

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
