/*
 * Builds an outgoing appliance command message whose body is one fixed-length TLV carrying the
 * command code, while the message name, header type and sequence scheme go to
 * OutgoingApplianceMessage.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.util.byteToHex

//
//   ApplianceCommand.kt
//

class ApplianceCommand(
    messageVersion: Int,
    val command: Command,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default
) : OutgoingApplianceMessage(
    "ApplianceCommand",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_APPLIANCE_COMMAND,
    sequenceScheme
) {
    enum class Command(val value: Byte) {
        RESTART(0x01),
        INITIATE_WIFI_OTA(0x02);

        // Shows the enum name together with its hex value
        override fun toString(): String { return "$name (0x${byteToHex(value)})" }
    }

    // OutgoingApplianceMessage overrides

    override fun encodeBody(): ByteArray {
        // The type and length bytes are fixed, so INITIATE_WIFI_OTA always encodes as 0x01, 0x01,
        // 0x02.
        return byteArrayOf(0x01, 0x01, command.value) // TLV: 1 byte, 1 byte, Command
    }

    override fun toString(): String {
        // Uses Command.toString, so the output shows both the command's name and its hex code.
        return "ApplianceCommand(command=$command)"
    }

    // Companion Object

    companion object
}
