/*
 * Computes a value once from the argument of the first get call, then returns that cached value
 * whatever argument later calls pass. A volatile read serves a cached value without locking;
 * otherwise the lock is taken and the value is checked again before the initializer runs.
 */
package app.platform

import java.io.Serializable

internal class ParameterizedLazy2<in A, out T>(private var initializer: ((A) -> T)?, lock: Any?) : ParameterizedLazy<A, T>, Serializable {
    @Volatile private var _value: Any? = UNINITIALIZED

    // final field is required to enable safe publication of constructed instance
    private val lock = lock ?: this

    override fun get(argument: A): T {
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
                val typedValue = initializer!!(argument)
                _value = typedValue
                // A null result keeps the initializer, and both checks treat null as missing, so
                // the next get runs it again.
                if (typedValue != null) {
                    initializer = null
                }
                typedValue
            }
        }
    }

    fun isInitialized(): Boolean = _value !== UNINITIALIZED

    override fun toString(): String = if (isInitialized()) _value.toString() else "Parameterized Lazy value not initialized yet."
}
