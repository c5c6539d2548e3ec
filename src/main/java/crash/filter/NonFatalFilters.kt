/*
 * Decides whether a non-fatal error report matches a stored filtering rule. The filter lambda
 * passes the report and its optional stack object to matches. matches reads the rules from
 * ServiceRegistry storage, keeps only rules that set some criterion, and tests each one with
 * RuleMatcher.
 */
package crash.filter

import app.platform.Logger
import app.services.ServiceRegistry
import org.json.JSONObject

object NonFatalFilters {

    val filter: (JSONObject, JSONObject?) -> Boolean = { jsonObject, stackJson ->
        matches(jsonObject, stackJson)
    }

    private fun matches(jsonObject: JSONObject, stackJson: JSONObject?): Boolean {
        // No stored rules, a null rule list, or no rule with criteria all make the report match
        // nothing.
        if (!ServiceRegistry.storage.hasRules()) {
            Logger.warn("IBG-CR", "Rules are empty,invalid non fatal filtering rules")
            return false
        }

        // first filter to skip all rules with no assertion

        val rulesWithCriteria = ServiceRegistry.storage.getRules()
            ?.filter { rule -> RuleMatcher.hasCriteria(rule) }
            ?: return false

        if (rulesWithCriteria.isEmpty()) {
            return false
        }

        for (rule in rulesWithCriteria) {
            // The && chain stops at the first failing check, and the loop returns on the first
            // rule that passes all four checks.
            if (RuleMatcher.matchesErrorMessage(rule, jsonObject) &&
                RuleMatcher.matchesExceptionName(rule, jsonObject) &&
                RuleMatcher.matchesPackageName(rule) &&
                RuleMatcher.matchesOriginal(rule, stackJson)
            ) {
                return true
            }
        }
        return false
    }
}
