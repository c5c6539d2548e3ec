/*
 * Maps numeric trigger codes to named trigger kinds, with UNKNOWN as the fallback.
 */
package com.syrerex.sdk.cloud.ble

enum class TriggerType(internal val value: Int) {
    UNKNOWN(0),
    DURATION(1),
    CAVITY_TEMP_CEILING(2),
    PROBE_TEMP_CEILING(3),
    FOOD_PRESENT(4),
    USER_INTERACTION(5),
    PROBE_CONNECTED(6),
    REMAINING(7),
    CAVITY_TEMP_FLOOR(8),
    PROBE_TEMP_FLOOR(9),
    DOOR_EVENT(10),
    AT_TEMP(11),
    ETA_DURATION(224),
    ETA_PROBE_TEMP_CEILING(225),
    ETA_REMAINING(226);

    fun getValue(): Int {
        return value
    }

    companion object {
        /**
         * Searches the entries one by one. A code with no entry falls back to UNKNOWN, so
         * fromValue(225) gives ETA_PROBE_TEMP_CEILING, while fromValue(12) gives UNKNOWN, the same
         * as fromValue(0).
         */
        fun fromValue(value: Int): TriggerType {
            return entries.find { it.getValue() == value } ?: UNKNOWN
        }
    }
}
