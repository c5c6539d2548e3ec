/*
 * Builds the unencrypted handshake greeting, sent without expecting a response. Its payload is
 * companionId decoded from hex, so "0a1b" becomes the two bytes 0x0A and 0x1B.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.hexToBytes

class SiLabsHandshakeGreetingMessage(
    messageVersion: Int,
    val companionId: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "HandshakeGreetingMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING,
    sequenceScheme = sequenceScheme,
    isResponseExpected = false,
    requiresEncryption = false
) {

    companion object {}

    override fun payloadBytes() = companionId.hexToBytes()
}
