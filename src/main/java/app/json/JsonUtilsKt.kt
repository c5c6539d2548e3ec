/*
 * Shared JSON helpers: four preconfigured instances built from named configs, casts and type
 * checks for decoders, encoders and elements, merging of JSON objects, and conversions between an
 * Algolia Query and JSON. A non-empty JsonObject can also be turned into a query result, while an
 * empty one gives null.
 */
package app.json

import a30.r0_2
import com.algolia.search.model.search.Query
import e70.b_2
import e70.i_2
import e70.k_2
import e70.t_2
import e70.w_2
import i60.a_2
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import m00.c0_2
import m00.x_2

val lenientJson: b_2 = w_2.b(null, LenientJsonConfig, 1, null)
val ignoreUnknownJson: b_2 = w_2.b(null, IgnoreUnknownJsonConfig, 1, null)
val permissiveJson: b_2 = w_2.b(null, PermissiveJsonConfig, 1, null)
private val prettyJson: b_2 = w_2.b(null, PrettyJsonConfig, 1, null)

/**
 * The hard cast throws ClassCastException for a decoder that is not an i_2, whereas the element
 * casts below use as? and yield null instead.
 */
fun Decoder.asJsonDecoder(): i_2 = this as i_2
fun Decoder.decodeToJsonElement() = asJsonDecoder().k()
fun Encoder.asJsonEncoder(): t_2 = this as t_2
fun JsonElement.asJsonArray() = this as? JsonArray
fun JsonElement.asJsonObject() = this as? JsonObject
fun JsonElement.asJsonPrimitive() = this as? JsonPrimitive
fun JsonElement.isJsonArray(): Boolean = this is JsonArray
fun JsonElement.isBooleanPrimitive(): Boolean {
    // Only unquoted literals count, so JSON true matches but the string "true" does not, because
    // isString is set for it.
    return this is JsonPrimitive && !isString && (content == "true" || content == "false")
}

/**
 * On a duplicate key the right-hand value wins because its entries are put last, e.g. {"a":1} +
 * {"a":2,"b":3} gives {"a":2,"b":3}.
 */
operator fun JsonObject.plus(jsonObject: JsonObject): JsonObject {
    val map = r0_2.B(this)
    map.putAll(jsonObject)
    return JsonObject(map)
}

fun removeControlChars(input: String): String {
    val output = StringBuilder()
    var i = 0
    while (i < input.length) {
        val current = input[i]
        i++
        if (Character.isHighSurrogate(current) && i < input.length && Character.isLowSurrogate(input[i])) {
            output.append(current)
            output.append(input[i])
            i++
        } else if (!a_2.g(current)) {
            output.append(current)
        }
    }
    return output.toString()
}

fun Query.toJsonString() = ignoreUnknownJson.c(Query.serializer(), this)
fun Query.toJsonObject() = k_2.o(ignoreUnknownJson.g(Query.serializer(), this))
fun JsonObject.toQueryString() = if (isNotEmpty()) {
    val query = c0_2.b(0, 1, null)
    // Primitives pass their raw content through removeControlChars, while arrays and objects are
    // encoded through lenientJson.
    for ((key, value) in this) {
        if (value is JsonPrimitive) {
            query.f(key, removeControlChars(value.content))
        } else {
            query.f(key, lenientJson.c(JsonElement.serializer(), value))
        }
    }

    x_2.b(query.build())
} else {
    null
}
