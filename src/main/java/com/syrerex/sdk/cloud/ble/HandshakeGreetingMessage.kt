/*
 * Builds the handshake greeting, sent unencrypted and with no response expected, whose payload
 * joins the companion id and a nonce.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.util.hexToBytes

internal class HandshakeGreetingMessage(
    messageVersion: Int,
    val companionId: String,
    val nonce: ByteArray,
    sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingApplianceMessage(
    commandName = "HandshakeGreetingMessage",
    messageVersion = messageVersion,
    type = ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING,
    sequenceScheme = sequenceScheme,
    isResponseExpected = false,
    requiresEncryption = false
) {

    /**
     * The bytes hexToBytes yields for companionId come first and the nonce follows directly, with
     * no length prefix or separator, so the receiver must know the id length to split them.
     */
    override fun payloadBytes(): ByteArray {
        // append nonce to companionId
        return companionId.hexToBytes() + nonce
    }

    companion object

}
