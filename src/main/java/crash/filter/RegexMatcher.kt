/*
 * Tests whether a rule's pattern occurs anywhere in a message.
 */
package crash.filter

import app.platform.Logger
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object RegexMatcher {

    fun matchesRegex(emRegex: String, message: String): Boolean {
        return try {
            val pattern = Pattern.compile(emRegex)
            val matcher = pattern.matcher(message)
            // find() accepts a match anywhere in the message, so the pattern "time.ut" matches
            // "read timeout occurred".
            matcher.find()
        } catch (e: PatternSyntaxException) {
            Logger.warn(
                "IBG-CR",
                "Invalid non-fatal filtering rule invalid regex $emRegex ) " + e.message
            )
            // A pattern that fails to compile is logged and counts as no match.
            false
        }
    }
}
