/*
 * Trims a composable screen trace name and returns null when it is blank. It cuts names longer
 * than maxLength down to that length and logs a warning.
 */
package app.composable

import mapping.Converter
import app.logging.Logger

internal class ComposableNameSanitizer(
    private val maxLength: Int,
    private val logger: Logger
) : Converter<String, String?> {

    override fun convert(from: String) = sanitizeName(from)

    fun sanitizeName(from: String): String? {
        val trimmed = from.trim()
        if (trimmed.isEmpty()) {
            logger.logError(
                "Composable screen trace wasn't created. Composable screen trace name can't be empty or null."
            )
            return null
        } else if (trimmed.length > maxLength) {
            logger.logWarning(
                "Composable screen trace name \"\$s\" was truncated as it was too long. Please limit composable names to \$L characters."
                    .replace("\$s", from).replace("\$L", maxLength.toString())
            )
            // For example, with maxLength 5 the name " abcdefg " trims to "abcdefg" and becomes
            // "abcde"; the warning still quotes the untrimmed input.
            return trimmed.substring(0, maxLength)
        }

        return trimmed
    }
}
