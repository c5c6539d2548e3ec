/*
 * Builds the outgoing message that sends a Wi-Fi command to the appliance. Its body is the command
 * byte followed by the length-prefixed network name and password.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.encodeLengthPrefixedString

class ConfigureWifiMessage(
    messageVersion: Int,
    val command: Command,
    val networkName: String? = null,
    val password: String? = null,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    messageName = "ConfigureWifiMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_CONFIGURE_WIFI,
    sequenceScheme = sequenceScheme,
) {
    companion object {}

    enum class Command(val value: Byte) {
        SHARE_CREDENTIALS(0x01),
        CLEAR_CREDENTIALS(0x02),
        ENABLE(0x03),
        DISABLE(0x04),
    }

    /**
     * Fields are appended in a fixed order that the body layout depends on. Name and password are
     * capped at 32 and 64, and either may be null when passed to encodeLengthPrefixedString.
     */
    public override fun encodeBody(): ByteArray {
        var data = byteArrayOf(command.value)
        data += networkName.encodeLengthPrefixedString(32)
        data += password.encodeLengthPrefixedString(64)

        return data
    }

    /**
     * The password is left out, so logging this message does not print it.
     */
    override fun toString(): String {
        return "ConfigureWifiMessage(command=$command, networkName=$networkName)"
    }
}
