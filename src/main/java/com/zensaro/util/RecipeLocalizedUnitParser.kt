/*
 * Rewrites text containing locale blocks such as "{en{Cup}fr{Tasse}}" by building a locale-to-text
 * map from each block and substituting the requested locale's text.
 */
package com.zensaro.util

import java.util.HashMap
import java.util.regex.Pattern

object RecipeLocalizedUnitParser {
    /**
     * Lazily matches from an opening brace to the first double closing brace, so
     * "{en{Cup}fr{Tasse}}" is one block.
     */
    private val outerPattern = Pattern.compile("\\{(.*?)\\}\\}")
    /**
     * Captures each run of non-brace text that ends just before a closing brace, such as "en{Cup".
     */
    private val innerPattern = Pattern.compile("(?=.)([^\\}]+)(?=\\})")

    /**
     * Replaces each `{...}}` block in [value] with its entry for [locale],
     * or returns an empty string when a block has no entry for it.
     */
    fun localize(value: String?, locale: String): String {
        if (value == null) return ""

        val outer = outerPattern.matcher(value)
        val localizedValues = HashMap<String, String>()

        var result: String = value
        while (outer.find()) {
            // Cleared per block so a locale found in an earlier block cannot answer for this one.
            localizedValues.clear()
            val placeholder = outer.group()
            if (outer.group().length < 2) {
                continue
            }

            // Dropping the outer braces leaves "en{Cup}fr{Tasse}", where each pair ends with its
            // own brace.
            val content = outer.group().substring(1, outer.group().length - 1)
            val inner = innerPattern.matcher(content)

            while (inner.find()) {
                // Only text with exactly one opening brace counts, so "en{Cup" maps en to Cup; a
                // repeated locale keeps its last text.
                val parts = inner.group().split("{")
                if (parts.size == 2) {
                    localizedValues[parts[0].trim()] = parts[1].trim()
                }
            }

            val localized = localizedValues[locale]
            if (localized == null) {
                return ""
            }

            // Replaces every identical copy of the block, while later searches still scan the
            // unmodified input.
            result = result.replace(placeholder, localized)
        }

        return result
    }
}
