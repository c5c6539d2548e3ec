/*
 * Wi-Fi security types, each with a one-byte code. fromCode maps a byte back to its type.
 */
package com.syrerex.connectivity

enum class WifiSecurityType(val code: Byte) {
    UNKNOWN(0x00.toByte()),
    OPEN(0x01.toByte()),
    WEP(0x02.toByte()),
    WPA(0x03.toByte()),
    WPA2(0x04.toByte()),
    WPA_ENTERPRISE(0x05.toByte()),
    WPA2_ENTERPRISE(0x06.toByte()),
    /**
     * 0xff.toByte() is -1 as a signed Byte.
     */
    OTHER(0xff.toByte()),
    ;

    companion object {
        fun fromCode(value: Byte): WifiSecurityType {
            // An unmatched code falls back to UNKNOWN.
            return WifiSecurityType.values().find { it.code == value } ?: UNKNOWN
        }
    }
}
