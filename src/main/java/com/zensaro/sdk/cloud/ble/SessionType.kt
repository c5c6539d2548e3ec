/*
 * Session types keyed by integer wire value, with fromValue mapping a received value back to its
 * constant.
 */
package com.zensaro.sdk.cloud.ble

internal enum class SessionType(public val value: Int) {
    UNKNOWN(0),
    PROBED(1),
    TIMED(2),
    TIMER(3);

    companion object {
        fun fromValue(value: Int): SessionType {
            // first throws NoSuchElementException when no constant matches, e.g. for value 4.
            return SessionType.values().first { it.value == value }
        }
    }
}
