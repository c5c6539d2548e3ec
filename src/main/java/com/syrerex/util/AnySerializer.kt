package com.syrerex.util

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import e70.i_2
import e70.t_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import app.logging2.c_2

object AnySerializer : KSerializer<Any> {
  private val logger: KmLog = logging()
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

  override fun deserialize(decoder: Decoder): Any {
    // This cast throws ClassCastException for any decoder that is not i_2.
    decoder as i_2
    return toPrimitiveValue(decoder.k())
  }

  override fun serialize(encoder: Encoder, value: Any) {
    encoder as t_2
    encoder.d0(toJsonElement(value))
  }

  private fun toPrimitiveValue(element: JsonElement): Any {
    return when (element) {
      is JsonPrimitive -> when {
        // Strings are checked first, so a quoted "42" stays a String.
        element.isString -> element.content
        // The three checks run in order; the first non-null one wins, otherwise the primitive's
        // raw text is used.
        e70.k_2.f(element) != null -> e70.k_2.e(element)
        e70.k_2.m(element) != null -> e70.k_2.l(element)
        e70.k_2.i(element) != null -> e70.k_2.h(element)
        else -> element.toString()
      }

      else -> element.toString()
    }
  }

  private fun toJsonElement(value: Any): JsonElement {
    return when (value) {
      is Number -> e70.k_2.b(value)
      is Boolean -> e70.k_2.a(value)
      is String -> e70.k_2.c(value)
      else -> {
        if (c_2.a.f()) {
          logger.d(logger.e(), "trying to serialize unsupported data type ${value::class.java.name}", null)
        }
        e70.k_2.c(value.toString())
      }
    }
  }
}
