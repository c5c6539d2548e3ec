/*
 * Declares the colors every palette supplies: Material role colors plus integer and float arrays
 * for accents, gradients and shadows. It also converts the role colors into a Material Colors set
 * for MaterialTheme.
 */
package com.zensaro.common.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

interface CommonColors {
    val background: Color
    val isLight: Boolean
    val onBackground: Color
    val onError: Color
    val onPrimary: Color
    val onPrimaryContainer: Color
    val onSecondary: Color
    val onSecondaryContainer: Color
    val onSurface: Color
    val onTertiary: Color
    val onTertiaryContainer: Color
    val error: Color
    val outline: Color
    val outlineVariant: Color
    val scrim: Color
    val primary: Color
    val primaryContainer: Color
    val primaryVariant: Color
    val secondary: Color
    val secondaryContainer: Color
    val secondaryVariant: Color
    val tertiary: Color
    val tertiaryContainer: Color
    val surface: Color
    val surfaceTint: Color
    val accentColors: IntArray
    val gradientColors: IntArray
    val gradientOffsets: FloatArray
    val gradientStops: FloatArray
    val shadowColors: IntArray
    val shadowStops: FloatArray

    /**
     * Passes the twelve Material 2 colors and isLight through unchanged. The container, tertiary,
     * scrim, tint, outline and array members have no Material 2 slot and stay out of the result.
     * Each call builds a new Colors.
     */
    fun toColorScheme(): Colors {
        return Colors(
            primary = primary,
            primaryVariant = primaryVariant,
            secondary = secondary,
            secondaryVariant = secondaryVariant,
            background = background,
            surface = surface,
            error = error,
            onPrimary = onPrimary,
            onSecondary = onSecondary,
            onBackground = onBackground,
            onSurface = onSurface,
            onError = onError,
            isLight = isLight,
        )
    }
}
