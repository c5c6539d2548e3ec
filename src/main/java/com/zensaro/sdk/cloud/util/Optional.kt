/*
 * A sealed value-or-nothing type: Some wraps a possibly null value and None is one shared object.
 */
package com.zensaro.sdk.cloud.util

sealed class Optional<out T> {
  class Some<T>(val value: T) : Optional<T>() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (Some::class.java != other?.javaClass) return false
      other as Some<*>
      if (value != other.value) return false
      return true
    }

    /**
     * A null value hashes to 0, which matches equals treating two Some(null) as equal.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0
  }

  object None : Optional<Nothing>()
}
