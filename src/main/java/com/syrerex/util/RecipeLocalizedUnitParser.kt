package com.syrerex.util

import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Replaces each `{...}}` placeholder in a text with the unit given for the locale, or with
 * nothing if the locale has none.
 */
object RecipeLocalizedUnitParser {
    /**
     * Lazily matches from a "{" to the first "}}", so "{en{kg}fr{g}}" is one placeholder, braces
     * included.
     */
    private val placeholderPattern: Pattern = Pattern.compile("\\{(.*?)\\}\\}")
    /**
     * Each match is a run without "}" that ends just before a "}"; in "en{kg}fr{g}" that yields
     * "en{kg" and "fr{g".
     */
    private val unitPattern: Pattern = Pattern.compile("(?=.)([^\\}]+)(?=\\})")
    fun localizeUnits(value: String?, locale: ProducerLocale): String {
        if (value == null) return ""
        var result: String = value
        val placeholderMatcher: Matcher = placeholderPattern.matcher(value)
        val unitMap: HashMap<String, String> = HashMap()

        while (placeholderMatcher.find()) {
            // Cleared for each placeholder so that entries from an earlier placeholder cannot fill
            // this one.
            unitMap.clear()
            val placeholderText = placeholderMatcher.group()
            if (placeholderText.length < 2) continue

            // substring(1, len - 1) to remove braces
            val fullValues: String = placeholderText.substring(1, placeholderText.length - 1)
            val matcher = unitPattern.matcher(fullValues)
            while (matcher.find()) {
                val value = matcher.group()
                val split = value.split("{")
                // Only entries with exactly one "{" are kept; key and unit are trimmed, giving
                // en→kg.
                if (split.size == 2) {
                    unitMap[split[0].trim()] = split[1].trim()
                }
            }

            val localizedValue = unitMap[locale.value]
            result = if (localizedValue != null) {
                // Replaces every copy of this placeholder; the matcher scans the unchanged input,
                // so a later repeat has nothing left to replace.
                result.replace(placeholderText, localizedValue)
            } else {
                result.replace(placeholderText, "")
            }
        }
        return result
    }
}
