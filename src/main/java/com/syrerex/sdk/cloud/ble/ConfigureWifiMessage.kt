/*
 * Outgoing appliance message that shares, clears, enables or disables Wi-Fi credentials on the
 * appliance, with an optional network name and password.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.encodeJoslString

class ConfigureWifiMessage(
    messageVersion: Int,
    val command: Command,
    val networkName: String? = null,
    val password: String? = null,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "ConfigureWifiMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_CONFIGURE_WIFI,
    sequenceScheme = sequenceScheme
) {
    companion object {}

    enum class Command(val value: Byte) {
        SHARE_CREDENTIALS(0x01),
        CLEAR_CREDENTIALS(0x02),
        ENABLE(0x03),
        DISABLE(0x04);
    }

    /**
     * The payload is one command byte, then the network name and the password, each passed through
     * encodeJoslString with caps of 32 and 64 bytes; both are passed even when null.
     */
    override fun payloadBytes() = byteArrayOf(command.value)
        .plus(networkName.encodeJoslString(maxByteLength = 32))
        .plus(password.encodeJoslString(maxByteLength = 64))

    /**
     * The password is left out, so logging this message does not print it.
     */
    override fun toString() = "ConfigureWifiMessage(command=$command, networkName=$networkName)"
}
