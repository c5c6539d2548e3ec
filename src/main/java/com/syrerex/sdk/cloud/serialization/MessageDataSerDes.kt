/*
 * Reads and writes socket MessageData as JSON through Jackson, and fills in the signature field
 * while writing.
 */
package com.syrerex.sdk.cloud.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.syrerex.sdk.cloud.socket.MessageData

internal class MessageDataSerDes(private val mapper: ObjectMapper,
                        private val createSignature: ((String) -> String?)? = null):
    SerDes<MessageData> {

    override fun deserialize(value: String): MessageData {
        return mapper.readValue(value, MessageData::class.java)
    }

    fun serialize(value: MessageData): String {
        // Writes the JSON twice. The first pass, which still holds the current signature, is what
        // gets signed. If there is no signer, or it returns null, the signature is empty.
        return value.copy(
            signature = mapper.writeValueAsString(value)
                                    .let { createSignature?.invoke(it) }
                                    ?: ""
        ).run(mapper::writeValueAsString)
    }
}
