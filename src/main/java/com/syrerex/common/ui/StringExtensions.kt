/*
 * Makes locale-aware uppercase display text, and builds ids from a "txt-" prefix plus the words
 * joined in camel case.
 */
package com.syrerex.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

@Composable
fun String.toLocaleUppercase(): String {
    val locale = LocalConfiguration.current.locales[0]
    return uppercase(locale)
}

// Builds a "txt-" id from the words of this string in camel case.
fun String.toTxtId(): String {
    val text = trim()

    var words = text.split(Regex("\\s+")).filter { it.isNotEmpty() }

    // Throws if the string is empty or only whitespace, since no words remain. Example: "  Hello
    // big World " gives "txt-helloBigWorld".
    val first = words[0].lowercase()
    val rest = words.drop(1).joinToString("") { word ->
        val lower = word.lowercase()
        if (lower.isNotEmpty()) {
            (if (lower[0].isLowerCase()) lower[0].titlecase() else lower[0].toString()) + lower.substring(1)
        } else {
            lower
        }
    }

    return "txt-" + first + rest
}
