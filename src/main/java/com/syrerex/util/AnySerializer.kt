/*
 * Lets kotlinx.serialization carry untyped values by mapping them to and from JSON primitives.
 * Both directions cast to the Json decoder or encoder, so only the JSON format can use it.
 * Decoding reads one JsonElement and narrows it to a Kotlin value. Encoding turns the value back
 * into a primitive.
 */
package com.syrerex.util

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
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

object AnySerializer : KSerializer<Any> {
  private val logger: KmLog = logging()
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

  override fun deserialize(decoder: Decoder): Any {
    // This cast throws ClassCastException for any decoder that is not a JsonDecoder.
    decoder as JsonDecoder
    return toPrimitiveValue(decoder.decodeJsonElement())
  }

  override fun serialize(encoder: Encoder, value: Any) {
    encoder as JsonEncoder
    encoder.encodeJsonElement(toJsonElement(value))
  }

  /**
   * The checks run in order, so a string "true" stays a String while an unquoted true becomes
   * Boolean. JsonNull falls through every check and decodes to the text "null". Objects and arrays
   * come back as their JSON text.
   */
  private fun toPrimitiveValue(element: JsonElement): Any {
    return when (element) {
      is JsonPrimitive -> when {
        element.isString -> element.content
        element.booleanOrNull != null -> element.boolean
        // A whole number that fits in Int decodes as Int. One too large, such as 3000000000, falls
        // through to Double. So a Long 5L written by serialize reads back as Int 5.
        element.intOrNull != null -> element.int
        element.doubleOrNull != null -> element.double
        else -> element.toString()
      }

      else -> element.toString()
    }
  }

  private fun toJsonElement(value: Any): JsonElement {
    return when (value) {
      is Number -> JsonPrimitive(value)
      is Boolean -> JsonPrimitive(value)
      is String -> JsonPrimitive(value)
      else -> {
        // Other types are logged and written as their toString text. They are read back as a
        // String, not the original type.
        logger.e { "trying to serialize unsupported data type ${value::class.java.name}" }
        JsonPrimitive(value.toString())
      }
    }
  }
}
