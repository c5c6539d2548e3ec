/*
 * Helpers that convert between org.json values and Kotlin lists, maps and sets.
 */
package app.extensions

import kotlin.collections.toSet
import org.json.JSONArray
import org.json.JSONObject

fun List<*>.toJsonArray() = JSONArray(this)

/**
 * Gives null both when the key is absent and when its value is an empty string.
 */
fun JSONObject.optNonEmptyString(key: String): String? {
    val value = optString(key)
    return if (value.isNotEmpty()) value else null
}

fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    // Values are stored exactly as `get` returns them, so nested objects and arrays stay org.json
    // types.
    keys().forEach { key -> map[key] = get(key) }
    return map
}

@Suppress("ForbiddenComment")
fun JSONArray.toStringSet(): Set<String> {
    return buildSet {
        (0 until length()).forEach { // TODO `addAll`
            // Duplicate strings collapse into one set entry.
            add(getString(it))
        }
    }.toSet()
}
