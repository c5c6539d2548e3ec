/*
 * Maps each local appliance control message kind to its one-byte type code, which the message
 * builders write as the first payload byte.
 */
package com.syrerex.sdk.cloud.local

internal enum class LocalApplianceControlMessageType(val value: Byte) {
    INCOMING_PAIRING_CONFIRMATION_REQUEST(0x01),
    OUTGOING_PAIRING_CONFIRMATION_RESPONSE(0x02),
    BUTTON_LED_ANIMATION_REQUEST(0x03),
    OUTGOING_SLEEP_SYSTEM(0x04),
    OUTGOING_AWAKEN_SYSTEM(0x05),
    INCOMING_INITIATE_WIFI_OTA_REQUEST(0x06),
    OUTGOING_AUTH_TOKEN_REQUEST(0x07),
    INCOMING_AUTH_TOKEN_RESPONSE(0x08),
    INCOMING_SOFTWARE_UPDATE_STATUS(0x09),
    OUTGOING_LINKED_PROBE_STATUS(0x12),
    ;

    companion object {
        /**
         * Scans entries in order; a byte with no matching entry, such as 0x0A, throws
         * IllegalArgumentException instead of returning null.
         */
        fun fromValue(value: Byte): LocalApplianceControlMessageType =
            entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Unknown type value for LocalApplianceControlMessage: $value")
    }
}
