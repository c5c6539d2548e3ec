/*
 * Converts untyped values to and from JSON with kotlinx.serialization, mapping JSON primitives to
 * Kotlin types and anything else to strings. deserialize reads a JsonElement and hands it to
 * fromJson to pick a type, while serialize builds a JsonElement through toJsonElement and writes
 * it. Both entry points cast to the JSON decoder or encoder, so any other format fails with a
 * ClassCastException.
 */
package com.zensaro.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import org.lighthousegames.logging.logging

/**
 * A serializer for the `Any` type. JSON primitives are decoded to String, Boolean, Int or Double;
 * everything else falls back to its string representation.
 */

object AnySerializer : KSerializer<Any> {
    private val log = logging()
    /**
     * A class descriptor named "Any" with no elements; the real shape depends on the JSON element
     * met at runtime.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

    override fun deserialize(decoder: Decoder): Any {
        val jsonInput = decoder as JsonDecoder
        return fromJson(jsonInput.decodeJsonElement())
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonOutput = encoder as JsonEncoder
        jsonOutput.encodeJsonElement(toJsonElement(value))
    }

    private fun fromJson(element: JsonElement): Any {
        return when (element) {
            is JsonPrimitive -> {
                // Checks run in order: a quoted "true" or "5" stays a String, then Boolean, then
                // Int, then Double. So 5 becomes Int, while 5.5 or 3000000000 (out of Int range)
                // becomes Double. JsonNull matches none of these and becomes the string "null".
                when {
                    element.isString -> element.content
                    element.booleanOrNull != null -> element.boolean
                    element.intOrNull != null -> element.int
                    element.doubleOrNull != null -> element.double
                    else -> element.toString() // fallback to string representation
                }
            }
            else -> element.toString() // fallback to string representation
        }
    }

    private fun toJsonElement(value: Any): JsonElement {
        // Number covers Int, Long, Double and the rest. Any other type is logged and written as
        // its toString text, so it reads back as a String, not the original type.
        return when (value) {
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            else -> {
                log.w { "trying to serialize unsupported data type ${value::class.java.name}" }
                JsonPrimitive(value.toString())
            }
        }
    }
}
