/*
 * Reads the ignored non-fatal crash rules from a JSON configuration string, at
 * `crashes.ignored_non_fatals`. Each object element of that array becomes one `CrashRule`, built
 * from the element's JSON text.
 */
package app.crashes

import app.platform.Logger
import crash.model.CrashRule
import org.json.JSONArray
import org.json.JSONObject

internal object CrashConfigParser {

    @JvmStatic
    fun parseIgnoredNonFatals(configuration: String): List<CrashRule>? {
        // Null means parsing failed, which differs from an empty list meaning no rules. Malformed
        // JSON or an exception from `fromJson` lands here, is logged, and yields null.
        return try {
            val jsonObj = JSONObject(configuration)
            val crashesJsonObject = jsonObj.optJSONObject("crashes")
            val ignoredArray: JSONArray? =
                crashesJsonObject?.optJSONArray("ignored_non_fatals")

            ArrayList<CrashRule>().apply {
                // If the `crashes` object or its array is missing, the result is an empty list.
                if (ignoredArray != null) {
                    for (i in 0 until ignoredArray.length()) {
                        val ignoredJsonObj = ignoredArray.optJSONObject(i)
                        // Non-object elements are skipped, so `[{...}, 5]` gives one rule.
                        if (ignoredJsonObj != null) {
                            val ignoredCrashRule = CrashRule()
                            ignoredCrashRule.fromJson(ignoredJsonObj.toString())
                            add(ignoredCrashRule)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(
                "IBG-CR",
                "something went wrong while parsing ignore non fatals response${e.message}"
            )
            null
        }
    }

}
