/*
 * Maps the one-byte codes of local appliance control messages to named constants. The companion
 * object provides the reverse lookup from a received byte back to its constant.
 */
package com.zensaro.sdk.cloud.local

internal enum class LocalApplianceControlMessageType(val value: Byte) {

    INCOMING_PAIRING_CONFIRMATION_REQUEST(0x01),

    OUTGOING_PAIRING_CONFIRMATION_RESPONSE(0x02),

    BUTTON_LED_ANIMATION_REQUEST(0x03),

    OUTGOING_SLEEP_SYSTEM(0x04),

    OUTGOING_AWAKEN_SYSTEM(0x05),

    INCOMING_INITIATE_WIFI_OTA_REQUEST(0x06);

    companion object {

        fun fromValue(incomingValue: Byte): LocalApplianceControlMessageType {
            // Scans every constant in turn. An unmatched byte throws IllegalArgumentException
            // instead of returning null, so callers must handle unknown codes.
            return values().firstOrNull {
                it.value == incomingValue
            } ?: throw IllegalArgumentException(
                "Unknown type value for LocalApplianceControlMessage: $incomingValue"
            )
        }
    }
}
