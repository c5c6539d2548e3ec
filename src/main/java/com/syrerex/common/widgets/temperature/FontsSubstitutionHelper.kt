/*
 * Loads a typeface from a font resource and builds an AnnotatedString for a temperature. In that
 * string, each character from a fixed set gets the substitution span style and every run between
 * matches gets the generic one. Each match alternates a push, append and pop of the two styles.
 */
package com.syrerex.common.widgets.temperature

import android.content.Context
import android.graphics.Typeface
import com.syrerex.common.ui.R
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.core.content.res.ResourcesCompat

object FontsSubstitutionHelper {
    /**
     * Loads the substitution typeface from resources.
     */
    fun loadTypeface(context: Context): Typeface = requireNotNull(ResourcesCompat.getFont(context, R.font.c))


    /**
     * Builds styled text where special characters ('7', ':', '.', '°')
     * use the substitution style and other characters use the generic style.
     */
    fun buildStyledText(
        temperature: String,
        genericStyle: TextStyle,
        substitutionStyle: TextStyle
    ): AnnotatedString {
        val substitutions = "7:.°"
        var currentIndex = 0
        // Returns -1 when no special character occurs, so the loop is skipped and the whole string
        // falls to the trailing block. For example, "23.5°" matches '.' at 2, then '°' at 4.
        var nextIndex = temperature.indexOfAny(substitutions.toCharArray())
        val builder = AnnotatedString.Builder()

        while (nextIndex != -1) {
            val genericIndex = builder.pushStyle(genericStyle.toSpanStyle())
            // The finally block pops the index from pushStyle even when append throws.
            try {
                builder.append(temperature.substring(currentIndex, nextIndex))
            } finally {
                builder.pop(genericIndex)
            }
            // Moves one past the match, so the next substring covers exactly the matched
            // character.
            currentIndex = nextIndex + 1
            val substitutionIndex = builder.pushStyle(substitutionStyle.toSpanStyle())
            try {
                builder.append(temperature.substring(nextIndex, currentIndex))
            } finally {
                builder.pop(substitutionIndex)
            }
            nextIndex = temperature.indexOfAny(substitutions.toCharArray(), startIndex = currentIndex)
        }

        // False when the text is empty or ends with a special character. For "23.5°", currentIndex
        // ends at 5, the length.
        if (currentIndex < temperature.length) {
            val genericIndex = builder.pushStyle(genericStyle.toSpanStyle())
            try {
                builder.append(temperature.substring(currentIndex))
            } finally {
                builder.pop(genericIndex)
            }
        }
        return builder.toAnnotatedString()
    }
}
