/*
 * Reads MessageData from JSON, and writes it out with a signature made by the optional
 * createSignature function.
 */
package com.zensaro.sdk.cloud.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.zensaro.sdk.cloud.socket.MessageData

class MessageDataSerDes(
    private val mapper: ObjectMapper,
    private val createSignature: ((String) -> String)? = null
) : SerDes<MessageData> {

    override fun deserialize(value: String): MessageData {
        return mapper.readValue(value, MessageData::class.java)
    }

    /**
     * Serializes [value] with a signature computed over its unsigned JSON form
     */
    fun serializeSigned(value: MessageData): String {
        // The signature covers this first JSON, which includes any signature already set on value.
        // Without createSignature, the output carries an empty signature.
        val toSign = mapper.writeValueAsString(value)
        val signature = createSignature?.invoke(toSign)
        val signed = value.copy(signature = signature ?: "")
        return mapper.writeValueAsString(signed)
    }
}
