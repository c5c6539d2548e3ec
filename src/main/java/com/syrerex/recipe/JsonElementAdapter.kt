package com.syrerex.recipe

import e70.k_2
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import oc.a0_2
import oc.a_2
import sc.b_2
import sc.f_2
import sc.g_2

/**
 * Maps JsonElement trees to and from the reader and writer streams, recursing into arrays and
 * objects to any depth.
 */
internal object JsonElementAdapter : a_2<JsonElement> {
    override fun b(
        reader: f_2,
        customScalarAdapters: a0_2
    ): JsonElement {
        return readElement(reader)
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: a0_2,
        value: JsonElement
    ) {
        writeValue(writer, value)
    }

    private fun readElement(reader: f_2): JsonElement {
        // Each branch reads the whole value it peeked. The array and object loops depend on this
        // to reach the next sibling.
        return when (val token = reader.peek()) {
            f_2.a_2.NULL -> {
                reader.B1()
                JsonNull
            }
            f_2.a_2.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
            f_2.a_2.NUMBER, f_2.a_2.LONG -> readPrimitive(reader)
            f_2.a_2.STRING -> JsonPrimitive(reader.Z0())
            f_2.a_2.BEGIN_ARRAY -> {
                reader.r()
                val elements = mutableListOf<JsonElement>()
                while (reader.hasNext()) {
                    elements += readElement(reader)
                }
                reader.p()
                JsonArray(elements)
            }
            f_2.a_2.BEGIN_OBJECT -> {
                reader.n()
                val objectMap = mutableMapOf<String, JsonElement>()
                while (reader.hasNext()) {
                    // mutableMapOf keeps insertion order. A repeated key keeps its last value,
                    // because later assignments overwrite earlier ones.
                    objectMap[reader.n0()] = readElement(reader)
                }
                reader.y()
                JsonObject(objectMap)
            }
            else -> error("unknown token $token")
        }
    }

    // tries long, then double, then keeps the raw number text
    private fun readPrimitive(reader: f_2): JsonPrimitive {
        // Any exception from a read moves on to the next form, so a number that nextLong rejects
        // can still become a double.
        return try {
            JsonPrimitive(reader.nextLong())
        } catch (e: Exception) {
            try {
                JsonPrimitive(reader.nextDouble())
            } catch (e: Exception) {
                JsonPrimitive(reader.N1().a())
            }
        }
    }

    /**
     * A null value is written the same way as JsonNull.
     */
    private fun writeValue(writer: g_2, value: JsonElement?) {
        when (value) {
            is JsonNull, null -> writer.V1()
            is JsonArray -> {
                writer.r()
                for (entry in value) {
                    writeValue(writer, entry)
                }
                writer.p()
            }
            is JsonObject -> {
                writer.n()
                for ((key, nestedValue) in value) {
                    writer.P0(key)
                    writeValue(writer, nestedValue)
                }
                writer.y()
            }
            is JsonPrimitive -> {
                // Strings are checked first, so a quoted "true" or "42" stays a string. Otherwise
                // booleanOrNull or longOrNull would accept its content.
                if (value.isString) {
                    b_2.a(writer, value.content)
                } else {
                    when {
                        // long is tried before double, so 3 is written as a whole number rather
                        // than 3.0.
                        value.booleanOrNull != null -> writer.m0(value.boolean)
                        value.longOrNull != null -> writer.N(value.long)
                        value.doubleOrNull != null -> writer.S(value.double)
                    }
                    k_2.g(value)
                }
            }
            else -> error("Cannot write $value to Json")
        }
    }
}
