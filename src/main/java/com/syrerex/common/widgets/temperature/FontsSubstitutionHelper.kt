package com.syrerex.common.widgets.temperature

import android.content.Context
import android.graphics.Typeface
import com.syrerex.common.ui.R
import f3.e3_2
import f3.e_2
import l4.h_2

object FontsSubstitutionHelper {
    /**
     * Loads the substitution typeface from resources.
     */
    fun loadTypeface(context: Context): Typeface = h_2.h(context, R.font.c)


    /**
     * Builds styled text where special characters ('7', ':', '.', '°')
     * use the substitution style and other characters use the generic style.
     */
    fun buildStyledText(
        temperature: String,
        genericStyle: e3_2,
        substitutionStyle: e3_2
    ): e_2 {
        val substitutions = "7:.°"
        var currentIndex = 0
        var nextIndex = temperature.indexOfAny(substitutions.toCharArray())
        val builder = e_2.b_2()

        while (nextIndex != -1) {
            val genericIndex = builder.n(genericStyle.Q())
            // The finally block calls k with the index from n even when g throws.
            try {
                builder.g(temperature.substring(currentIndex, nextIndex))
            } finally {
                builder.k(genericIndex)
            }
            // Each match is one character, so the substitution span is exactly
            // temperature[nextIndex]. For "72°" the spans are "", "7", "2", "°".
            currentIndex = nextIndex + 1
            val substitutionIndex = builder.n(substitutionStyle.Q())
            try {
                builder.g(temperature.substring(nextIndex, currentIndex))
            } finally {
                builder.k(substitutionIndex)
            }
            nextIndex = temperature.indexOfAny(substitutions.toCharArray(), startIndex = currentIndex)
        }

        // This is skipped when the string ends with a substitution character, so no empty trailing
        // span is added.
        if (currentIndex < temperature.length) {
            val genericIndex = builder.n(genericStyle.Q())
            try {
                builder.g(temperature.substring(currentIndex))
            } finally {
                builder.k(genericIndex)
            }
        }
        return builder.o()
    }
}
