package crash.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * A rule from the backend that names non-fatals not to report: by the original stack text, the
 * exception name, the error message and the app packages it applies to. Blank fields match
 * anything.
 */
class CrashRule {
    var original: String? = null
    var exceptionName: String? = null
    var errorMessage: String? = null
    var packageNames: List<String>? = null

    fun toJson(): String = JSONObject().apply {
        put("original", original)
        put("exception_name", exceptionName)
        put("error_message", errorMessage)
        packageNames?.let { put("package_names", JSONArray(it)) }
    }.toString()

    fun fromJson(json: String) {
        val jsonObject = JSONObject(json)
        original = jsonObject.optString("original").takeIf { jsonObject.has("original") }
        exceptionName = jsonObject.optString("exception_name").takeIf { jsonObject.has("exception_name") }
        errorMessage = jsonObject.optString("error_message").takeIf { jsonObject.has("error_message") }
        packageNames = jsonObject.optJSONArray("package_names")?.let { array ->
            (0 until array.length()).map { array.optString(it) }
        }
    }
}
