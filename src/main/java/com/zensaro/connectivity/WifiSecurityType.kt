package com.zensaro.connectivity

/**
 * Enumeration for Wi-Fi security types.
 */
enum class WifiSecurityType(val value: Byte) {
    UNKNOWN(0),
    OPEN(1),
    WEP(2),
    WPA(3),
    WPA2(4),
    WPA_ENTERPRISE(5),
    WPA2_ENTERPRISE(6),
    /**
     * Only -1 yields OTHER.
     */
    OTHER(-1);

    companion object {
        /**
         * Get the WifiSecurityType from byte value.
         */
        fun fromValue(value: Byte): WifiSecurityType {
            // Unmatched bytes become UNKNOWN, not OTHER.
            return values().find { it.value == value } ?: UNKNOWN
        }
    }
}
