package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslStringDefault

class SetApplianceTimeZoneId(
    messageVersion: Int,
    val timeZoneId: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
    messageName = "SetApplianceTimeZoneId",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {

    companion object

    override fun payloadBytes(): ByteArray =
        byteArrayOf(ApplianceStatusType.TIME_ZONE_IDENTIFIER.value.toByte()) +
                timeZoneId.encodeJoslStringDefault()

    override fun toString(): String {
        return "SetApplianceTimeZoneId(timeZoneId='$timeZoneId')"
    }
}
