/*
 * Converts feature flags between JSON arrays of key/value objects, display strings, a flat JSON
 * map, an "expl" wrapper, and database rows grouped by session.
 */
package featureflags

import database.Cursor2
import app.extensions.readLongByName
import app.extensions.readStringByName
import flags.FeatureFlag
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun toFeatureFlagList(ffArray: JSONArray): List<String> {
    val ff = mutableListOf<String>()
    for (i in 0 until ffArray.length()) {
        val ffObj = ffArray.optJSONObject(i)
        val key = ffObj.optString("key")
        // An empty value leaves only the key. For example, {"key":"dark","value":"on"} gives "dark
        // -> on", and {"key":"dark"} gives "dark".
        val value = ffObj.optString("value").let { if (it.isEmpty()) "" else " -> ${ffObj.optString("value")}" }
        ff.add("$key$value")
    }
    return ff
}

fun toFeatureFlagMap(ffArray: JSONArray): JSONObject {
    val ff = JSONObject()
    for (i in 0 until ffArray.length()) {
        val ffObj = ffArray.optJSONObject(i)
        // If a key appears twice, the later entry replaces the earlier one in the map.
        ff.put(ffObj.optString("key"), ffObj.optString("value"))
    }
    return ff
}

fun JSONArray.toExplJson(): String {
    val expl = JSONObject()
    expl.put("expl", this)
    return expl.toString()
}

fun FeatureFlag.featureFlagToJson(): JSONObject {
    val json = JSONObject()
    json.put("key", key)
    json.put("value", value)
    return json
}

/**
 * Reads from the cursor's current position to its end and then closes it, so callers cannot reuse
 * the cursor. When two rows share a session_serial, the later row's array wins.
 */
@Throws(JSONException::class)
fun Cursor2.readFeatureFlagsBySession(): Map<Long, JSONArray> {
    val flagsMap = HashMap<Long, JSONArray>()

    while (moveToNext()) {
        val sessionSerial = readLongByName("session_serial")
        val flagsJson = readStringByName("features_flags_array")
        val flagsArray = JSONArray(flagsJson)
        flagsMap[sessionSerial] = flagsArray
    }
    close()
    return flagsMap
}
