/*
 * Supplies an optional substitution typeface and builds styled text from a temperature string in
 * one left-to-right pass. Each '7', ':', '.' and '°' gets the substitution style, and each run
 * between them gets the generic style.
 */
package com.zensaro.common.widgets.temperature

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.h_2

import com.zensaro.common.ui.R

import v1.d_2
import v1.l0_2

object FontsSubstitutionHelper {
    fun loadFont(context: Context): Typeface? = h_2.g(context, R.font.temperature_substitution)

    fun buildSubstitutedText(
        temperature: String,
        genericStyle: l0_2,
        substitutionStyle: l0_2,
    ): d_2 {
        val symbolsToSubstitute = charArrayOf('7', ':', '.', '°')

        var startIndex = 0
        var endIndex = temperature.indexOfAny(symbolsToSubstitute, startIndex = startIndex)

        val builder = d_2.a_2()
        // For "12.5°", "12" is generic, "." substituted, "5" generic and "°" substituted, ending
        // with startIndex 5. Adjacent symbols such as "7." each get an empty generic run first.
        while (endIndex != -1) {
            var substring = temperature.substring(startIndex, endIndex)

            val genericStyleIndex = builder.k(genericStyle.O())
            try {
                builder.f(substring)
            } finally {
                builder.j(genericStyleIndex)
            }

            startIndex = endIndex + 1

            substring = temperature.substring(endIndex, endIndex + 1)

            val substitutionStyleIndex = builder.k(substitutionStyle.O())
            try {
                builder.f(substring)
            } finally {
                builder.j(substitutionStyleIndex)
            }

            endIndex = temperature.indexOfAny(symbolsToSubstitute, startIndex)
        }

        // Adds the text after the last symbol, or the whole string if no symbol occurs; empty
        // input adds nothing.
        if (startIndex < temperature.length) {
            val substring = temperature.substring(startIndex)

            val genericStyleIndex = builder.k(genericStyle.O())
            try {
                builder.f(substring)
            } finally {
                builder.j(genericStyleIndex)
            }
        }
        return builder.l()
    }
}
