/*
 * Encodes a new display name for the appliance as the DISPLAY_NAME type byte followed by the
 * encoded string.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.encodeString

/**
 * Body: the DISPLAY_NAME type byte followed by the encoded [applianceName].
 */
internal class SetApplianceNameMessage(
    messageVersion: Int,
    val applianceName: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceNameMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * As with the locale message, no length byte is written here; any length or terminator comes
     * from encodeString.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(ApplianceStatusType.DISPLAY_NAME.value.toByte()) +
        applianceName.encodeString()

    override fun toString(): String = "SetApplianceNameMessage(applianceName='$applianceName')"

    companion object
}
