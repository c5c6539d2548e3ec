/*
 * Encodes a language setting as a settings message made of the LOCALE type byte followed by the
 * encoded string.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.encodeString

/**
 * Body: the LOCALE type byte followed by the encoded [language].
 */
internal class SetApplianceLocaleMessage(
    messageVersion: Int,
    val language: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingSetApplianceSettingsMessage(
    debugName = "SetApplianceLocaleMessage",
    messageVersion = messageVersion,
    sequenceScheme = sequenceScheme
) {
    /**
     * No length byte is written here, unlike the fixed TLV settings; any length prefix or
     * terminator comes from encodeString.
     */
    override fun encodeBody(): ByteArray = byteArrayOf(ApplianceStatusType.LOCALE.value.toByte()) +
        language.encodeString()

    override fun toString(): String = "SetApplianceLocaleMessage(language='$language')"

    companion object
}
