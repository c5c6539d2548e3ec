/*
 * Holds the per-field checks that NonFatalFilters runs for each rule. Each check returns true when
 * its rule field is null or empty, so a rule only constrains the fields it sets.
 */
package crash.filter

import app.device.info.AppContextHolder
import app.platform.AppContext
import app.platform.Logger
import crash.model.CrashRule
import org.json.JSONObject

object RuleMatcher {

    /**
     * Fields holding only whitespace do not count, so a rule whose fields are all blank is dropped
     * before any matching.
     */
    fun hasCriteria(rule: CrashRule): Boolean {
        return !rule.original.isNullOrBlank() ||
                !rule.exceptionName.isNullOrBlank() ||
                !rule.errorMessage.isNullOrBlank() ||
                rule.packageNames?.any { it.isNotBlank() } == true
    }

    fun matchesExceptionName(rule: CrashRule, jsonObject: JSONObject): Boolean {
        return try {
            // Uses the nested "error" object's name first and falls back to the top-level "e_name"
            // key when that is absent or empty. The rule's name must then equal it exactly,
            // including case.
            var exceptionName = jsonObject.optJSONObject("error")?.optString("name") ?: ""
            if (exceptionName.isEmpty()) exceptionName = jsonObject.optString("e_name")
            val ruleExceptionName = rule.exceptionName
            if (ruleExceptionName.isNullOrEmpty()) true else ruleExceptionName == exceptionName
        } catch (t: Throwable) {
            Logger.error(
                "IBG-CR",
                "something went wrong while extracting exception name: " + t.message
            )
            false
        }
    }

    fun matchesPackageName(rule: CrashRule): Boolean {
        // Matches when any listed package name exactly equals the running app's package name.
        val app = AppContext.getAppPackageName(AppContextHolder.getContext())
        return if (rule.packageNames.isNullOrEmpty()) {
            true
        } else {
            rule.packageNames?.any { it == app } ?: true
        }
    }

    fun matchesOriginal(rule: CrashRule, stackJson: JSONObject?): Boolean {
        // If stackJson is null, length is null and a rule that sets original fails. If stackJson
        // has no "length" key, optInt gives 0, which takes the exact-equality branch.
        val length = stackJson?.optInt("length")
        val original = stackJson?.optString("original")
        val ruleOriginal = rule.original
        return if (ruleOriginal.isNullOrEmpty()) {
            true
        } else {
            // if stack trace length < 40
            if (length != null) {
                // For example, a length of 12 requires original to equal the rule text exactly,
                // while a length of 55 only requires original to contain it.
                if (length < 40) {
                    // assert the whole stackTrace
                    ruleOriginal == original

                } else {
                    // else at least it contains this substring
                    original?.contains(ruleOriginal) == true
                }
            } else {
                false
            }
        }
    }

    fun matchesErrorMessage(rule: CrashRule, jsonObject: JSONObject): Boolean {
        return try {
            // Takes the message from the same fallback order, "error.message" and then
            // "e_message". The rule's message is used as a regular expression searched within it.
            var errorMessage = jsonObject.optJSONObject("error")?.optString("message") ?: ""
            if (errorMessage.isEmpty()) errorMessage = jsonObject.optString("e_message")
            val ruleErrorMessage = rule.errorMessage
            return if (ruleErrorMessage.isNullOrEmpty()) {
                true
            } else {
                RegexMatcher.matchesRegex(ruleErrorMessage, errorMessage)
            }
        } catch (t: Throwable) {
            Logger.error(
                "IBG-CR",
                "something went wrong while extracting message: " + t.message
            )
            return false
        }
    }
}
