/*
 * Turns a web vitals map into a JSON string holding up to three known values, or null when the map
 * is null or has none of the allowed keys.
 */
package app.webview.cache

import mapping.Converter
import org.json.JSONObject

/**
 * Maps a `Map<String, Any>` of web vitals to a JSON string.
 * Only allowed keys are kept; returns `null` when none remain.
 */
class VitalsJsonMapper : Converter<Map<String, Any>?, String?> {

    override fun convert(input: Map<String, Any>?): String? {
        if (input == null) return null
        // Keys outside the allowed set are dropped before any value is read.
        val filteredMap = input.filterKeys { it in VitalsKeys.allowedKeys() }
        if (filteredMap.isEmpty()) return null
        return JSONObject().also { json ->
            putLongIfPresent(json, "lcp_mus", filteredMap)
            putDoubleIfPresent(json, "cls", filteredMap)
            putLongIfPresent(json, "fid_mus", filteredMap)
        }.toString()
    }

    private fun putLongIfPresent(json: JSONObject, key: String, vitals: Map<String, Any>) {
        // The value is cast to Double and truncated toward zero, so 2500.9 is stored as 2500.
        vitals[key]?.let { json.put(key, (it as Double).toLong()) }
    }

    private fun putDoubleIfPresent(json: JSONObject, key: String, vitals: Map<String, Any>) {
        (vitals[key] as Double?)?.let { json.put(key, it) }
    }

    companion object {
        @JvmStatic
        fun create(): Converter<Map<String, Any>?, String?> = VitalsJsonMapper()
    }
}
