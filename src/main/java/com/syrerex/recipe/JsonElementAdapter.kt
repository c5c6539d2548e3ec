/*
 * Converts JSON between Apollo's streaming reader/writer and kotlinx.serialization JsonElement
 * trees, so that a GraphQL custom scalar can carry arbitrary JSON. Apollo calls fromJson and
 * toJson, and each hands off to a recursive walker. readElement builds a tree from the reader's
 * tokens, and writeValue emits a tree back through the writer. Nested arrays and objects are
 * handled by recursion, so nesting depth is bounded only by the call stack.
 */
package com.syrerex.recipe

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonNumber
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.json.writeAny

internal object JsonElementAdapter : Adapter<JsonElement> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): JsonElement {
        return readElement(reader)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JsonElement
    ) {
        writeValue(writer, value)
    }

    private fun readElement(reader: JsonReader): JsonElement {
        // The token is peeked rather than consumed, so each branch can call the matching reader
        // method itself. Any token not listed here, such as an end-of-document token, raises an
        // error.
        return when (val token = reader.peek()) {
            JsonReader.Token.NULL -> {
                // The null token still has to be consumed so the reader moves on to the next
                // value.
                reader.nextNull()
                JsonNull
            }
            JsonReader.Token.BOOLEAN -> JsonPrimitive(reader.nextBoolean())
            // Both numeric token kinds share one parser. For example, 42 becomes a long and 1.5
            // becomes a double.
            JsonReader.Token.NUMBER, JsonReader.Token.LONG -> readPrimitive(reader)
            JsonReader.Token.STRING -> JsonPrimitive(reader.nextString())
            JsonReader.Token.BEGIN_ARRAY -> {
                reader.beginArray()
                val elements = mutableListOf<JsonElement>()
                while (reader.hasNext()) {
                    elements += readElement(reader)
                }
                reader.endArray()
                JsonArray(elements)
            }
            JsonReader.Token.BEGIN_OBJECT -> {
                reader.beginObject()
                val objectMap = mutableMapOf<String, JsonElement>()
                while (reader.hasNext()) {
                    // A duplicate key replaces the earlier value in the map, so only the last
                    // occurrence survives.
                    objectMap[reader.nextName()] = readElement(reader)
                }
                reader.endObject()
                JsonObject(objectMap)
            }
            else -> error("unknown token $token")
        }
    }

    // tries long, then double, then keeps the raw number text
    @OptIn(ExperimentalSerializationApi::class)
    private fun readPrimitive(reader: JsonReader): JsonPrimitive {
        return try {
            JsonPrimitive(reader.nextLong())
        } catch (e: Exception) {
            try {
                JsonPrimitive(reader.nextDouble())
            } catch (e: Exception) {
                JsonUnquotedLiteral(reader.nextNumber().value)
            }
        }
    }

    /**
     * The parameter is nullable so that both Kotlin null and JsonNull are written as JSON null.
     */
    private fun writeValue(writer: JsonWriter, value: JsonElement?) {
        when (value) {
            is JsonNull, null -> writer.nullValue()
            is JsonArray -> {
                writer.beginArray()
                for (entry in value) {
                    writeValue(writer, entry)
                }
                writer.endArray()
            }
            is JsonObject -> {
                writer.beginObject()
                // Entries are written in the object's own iteration order.
                for ((key, nestedValue) in value) {
                    writer.name(key)
                    writeValue(writer, nestedValue)
                }
                writer.endObject()
            }
            is JsonPrimitive -> {
                // A quoted primitive is written as its unquoted content, so the string "42" stays
                // a string and does not become a number.
                if (value.isString) {
                    writer.writeAny(value.content)
                } else {
                    when {
                        // Booleans are tested first, then longs, then doubles, which keeps an
                        // integer such as 7 from being written as 7.0.
                        value.booleanOrNull != null -> writer.value(value.boolean)
                        value.longOrNull != null -> writer.value(value.long)
                        // A literal such as 1e400 parses to infinity, so it fails the finite check
                        // and its text is written unchanged as a JsonNumber.
                        value.doubleOrNull?.isFinite() == true -> writer.value(value.double)
                        else -> writer.value(JsonNumber(value.content))
                    }
                    value.jsonPrimitive
                }
            }
            else -> error("Cannot write $value to Json")
        }
    }
}
