/*
 * Models a value that may be absent. Some wraps one value, which may itself be null, and None is a
 * single shared object.
 */
package com.syrerex.sdk.cloud.util

sealed class Optional<out T> {
    class Some<out T>(val value: T) : Optional<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check rejects None and other types before the cast below.
            if (javaClass != other?.javaClass) return false

            other as Some<*>

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }
    }

    object None : Optional<Nothing>()
}
