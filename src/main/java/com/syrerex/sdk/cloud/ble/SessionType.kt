package com.syrerex.sdk.cloud.ble

/**
 * Session type and its protocol value
 */
enum class SessionType(val value: Int) {
  UNKNOWN(0),
  PROBED(1),
  TIMED(2),
  TIMER(3);

  companion object {
    /**
     * Returns the SessionType whose value matches [value].
     *
     * @throws NoSuchElementException if no session type has that value
     */
    fun fromValue(value: Int): SessionType {
      // A value with no matching entry throws instead of mapping to UNKNOWN.
      return values().first { it.value == value }
    }
  }

}
