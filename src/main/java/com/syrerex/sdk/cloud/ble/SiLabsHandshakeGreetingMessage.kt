package com.syrerex.sdk.cloud.ble

import com.syrerex.util.hexToBytes

class SiLabsHandshakeGreetingMessage(
    messageVersion: Int,
    val companionId: String,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    messageName = "HandshakeGreetingMessage",
    messageVersion = messageVersion,
    messageType = ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING,
    sequenceScheme = sequenceScheme,
    requiresAck = false,
    requiresAuth = false
) {

    companion object

    override fun payloadBytes() = companionId.hexToBytes()
}
