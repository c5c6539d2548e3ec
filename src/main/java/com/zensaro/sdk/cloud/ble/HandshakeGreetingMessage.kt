package com.zensaro.sdk.cloud.ble

import com.zensaro.util.hexToBytes

/**
 * An outgoing message that is sent to the appliance during the handshake.
 */
internal class HandshakeGreetingMessage(
    messageVersion: Int,
    val companionId: String,
    val nonce: ByteArray,
    sequenceScheme: OutgoingApplianceMessage.SequenceScheme = OutgoingApplianceMessage.SequenceScheme.Default,
) : OutgoingApplianceMessage(
    "HandshakeGreetingMessage",
    messageVersion,
    ApplianceHeader.Type.OutgoingType.OUTGOING_HANDSHAKE_GREETING,
    sequenceScheme,
    isUrgent = false,
    useEncryption = false
) {
    // Body is the companion id's bytes followed by the nonce
    override fun encodeBody() = ot.l_2.w(companionId.hexToBytes(), nonce)

    /**
     * Empty on purpose. It gives extension functions a HandshakeGreetingMessage.Companion
     * receiver, so builders can be added without touching this class.
     */
    companion object
}
