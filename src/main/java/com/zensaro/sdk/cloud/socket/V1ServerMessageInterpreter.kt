/*
 * Reads and writes server messages as JSON text through a Jackson mapper, checking or adding
 * signatures by device id. Reading parses text into MessageData and accepts a fixed set of codes
 * without checks. For any other code, a Signing must be found for the message's deviceId and must
 * verify the raw text against its signature; failures are logged and return null, as do binary
 * frames. Writing serializes the message once to get the text to sign, then serializes it again
 * with the signature field filled in.
 */
package com.zensaro.sdk.cloud.socket

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.sdk.cloud.serialization.Signing
import com.zensaro.sdk.cloud.util.Logr

class V1ServerMessageInterpreter constructor(
    private val mapper: ObjectMapper,
    private val signatureLocator: V1SignatureLocator
) : ServerMessageInterpreter<IncomingMessage, MessageData> {

    companion object {
        // Message codes accepted without signature verification
        private val unsignedMessageTypes = arrayOf(
            10026,
            10027,
            10022,
            10011,
            10010,
            10021,
            10030
        )
    }

    override fun readMessage(serialized: ServerSerialized): IncomingMessage? =
        when (serialized) {
            is ServerSerialized.Text -> {
                val messageString = serialized.data
                mapper.readValue(serialized.data, MessageData::class.java)
                    .let { messageData ->
                        return when {
                            // Codes in this list pass even when deviceId is null or no keys are
                            // stored.
                            unsignedMessageTypes.contains(messageData.code) -> {
                                messageData.toIncomingMessage()
                            }
                            // A null deviceId, missing stored keys or a failed check all fall
                            // through to the else branch, because the chain is compared with ==
                            // true.
                            messageData.deviceId
                                ?.let { signatureLocator.findSigning(it) }
                                ?.verify(messageString, signature = messageData.signature) == true -> {
                                messageData.toIncomingMessage()
                            }
                            else -> {
                                Logr.logWarn("MessageInterpreter", "Received message that failed signature verification: $serialized")
                                null
                            }
                        }
                    }
            }
            is ServerSerialized.Byte -> null // binary serialized received. Not supported for v1
        }

    override fun writeMessage(message: MessageData): ServerSerialized {
        val signing: Signing? = message.target
            ?.takeIf { it.id != null }
            ?.let {
                signatureLocator.findSigning(it.id!!)
            }
        val unsignedMessage: String = mapper.writeValueAsString(message)
        // Only sign the message if the signature locator can sign it
        val signature: String? = signing
            ?.sign(unsignedMessage)

        message
            .copy(signature = signature ?: "")
            .run {
                return ServerSerialized.Text(mapper.writeValueAsString(this))
            }
    }
}
