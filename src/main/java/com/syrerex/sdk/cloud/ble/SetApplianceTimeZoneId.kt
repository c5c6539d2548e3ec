/*
 * Builds the outgoing settings command that sets an appliance's time zone identifier.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString

class SetApplianceTimeZoneId(
    messageVersion: Int,
    val timeZoneId: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
    commandName = "SetApplianceTimeZoneId",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {

    companion object {}

    /**
     * The payload is one byte naming the TIME_ZONE_IDENTIFIER status type, followed directly by
     * the bytes from encodeJoslString; this method adds no length byte of its own.
     */
    override fun payloadBytes(): ByteArray =
        byteArrayOf(ApplianceStatusType.TIME_ZONE_IDENTIFIER.value.toByte()) +
                timeZoneId.encodeJoslString()

    override fun toString(): String {
        return "SetApplianceTimeZoneId(timeZoneId='$timeZoneId')"
    }
}
