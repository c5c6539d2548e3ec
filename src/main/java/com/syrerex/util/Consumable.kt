package com.syrerex.util

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A wrapper for a single "one-time use" value that tracks whether it has been consumed.
 *
 * @param T The type of the value contained in the container.
 * @param value The value to contain.
 * @param initiallyConsumed If `true`, the container is created in an already
 * consumed state.
 */
class Consumable<T> private constructor(private val value: T, initiallyConsumed: Boolean) {
    private val consumed = AtomicBoolean(initiallyConsumed)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object whose runtime class differs.
        if (javaClass != other?.javaClass) return false

        other as Consumable<*>

        if (value != other.value) return false
        if (consumed.get() != other.consumed.get()) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        var result = value?.hashCode() ?: 0
        result = 31 * result + consumed.get().hashCode()
        return result
    }

    override fun toString(): String {
        // Reports the flag's current value at the moment of the call.
        return "consumed=${consumed.get()}, value=$value"
    }

    companion object
}
