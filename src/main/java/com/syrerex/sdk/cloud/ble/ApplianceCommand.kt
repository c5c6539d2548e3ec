/*
 * Builds an outgoing appliance command message that carries one Command. Its three-byte payload
 * ends in the command's value, and the message name, header type and sequence scheme are handed to
 * the OutgoingApplianceMessage base.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.toHex

/** Command telling the appliance to restart or to start a Wi-Fi OTA update. */
class ApplianceCommand(
    messageVersion: Int,
    val command: Command,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage("ApplianceCommand", messageVersion, ApplianceHeader.Type.OutgoingType.OUTGOING_APPLIANCE_COMMAND, sequenceScheme) {
    override fun payloadBytes(): ByteArray {
        // RESTART gives the payload 01 01 01 and INITIATE_WIFI_OTA gives 01 01 02, since only the
        // last byte varies.
        return byteArrayOf(0x01, 0x01, command.value)
    }

    enum class Command(val value: Byte) {
        RESTART(0x01),
        INITIATE_WIFI_OTA(0x02);

        override fun toString(): String {
            return "$name (0x${value.toHex()})"
        }
    }

    override fun toString(): String {
        return "ApplianceCommand(command=$command)"
    }

    companion object
}
