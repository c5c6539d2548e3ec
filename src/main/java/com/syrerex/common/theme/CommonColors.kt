package com.syrerex.common.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Interface defining the color schema for the app.
 * Each theme variant implements this to provide its specific colors.
 */
interface CommonColors {
    val isLight: Boolean
    val primary: Color
    val onPrimary: Color
    val primaryContainer: Color
    val onPrimaryContainer: Color
    val secondary: Color
    val onSecondary: Color
    val secondaryContainer: Color
    val tertiary: Color
    val onTertiary: Color
    val tertiaryContainer: Color
    val onTertiaryContainer: Color
    val background: Color
    val onBackground: Color
    val surface: Color
    val onSurface: Color
    val surfaceTint: Color
    val surfaceVariant: Color
    val onSurfaceVariant: Color
    val outline: Color
    val inverseOnSurface: Color
    val inverseSurface: Color
    val error: Color
    val onError: Color
    val errorContainer: Color
    val onErrorContainer: Color
    val outlineVariant: Color

    /**
     * These have no default, so every theme object has to supply all six arrays.
     */
    val paletteFloats: FloatArray
    val paletteFloatsAlt: FloatArray
    val paletteFloatsThird: FloatArray

    val intArray: IntArray
    val intArrayAlt: IntArray
    val intArrayThird: IntArray

    // The donut gradients by the part of the donut they paint: the progress from the start, the
    // progress towards the finish, and the ghost ring behind it.
    val startPositions: FloatArray get() = paletteFloats
    val startColors: IntArray get() = intArray
    val finishPositions: FloatArray get() = paletteFloatsAlt
    val finishColors: IntArray get() = intArrayAlt
    val ghostPositions: FloatArray get() = paletteFloatsThird
    val ghostColors: IntArray get() = intArrayThird

    // The colors the widgets ask for by role; each follows the scheme above.
    val isDark: Boolean get() = !isLight
    val textPrimary: Color get() = onBackground
    val textSecondary: Color get() = onSurfaceVariant
    val textOnAccent: Color get() = onPrimary
    val iconTint: Color get() = onSurface
    val iconPrimary: Color get() = onSurface
    val divider: Color get() = outlineVariant
    val cardBackground: Color get() = surface
    val sheetBackground: Color get() = surface
    val placeholderBackground: Color get() = surfaceVariant
    val searchBarBackground: Color get() = surfaceVariant
    val onSearchBar: Color get() = onSurfaceVariant
    val onBackgroundVariant: Color get() = onSurfaceVariant
    val badgeBackground: Color get() = secondaryContainer
    val guidanceBadgeBackground: Color get() = primary
    val targetTemperatureText: Color get() = onSurfaceVariant
    val checked: Color get() = primary
    val accent: Color get() = primary
    val success: Color get() = Green
    val cream: Color get() = if (isLight) Linen else WarmGrey31
    val silver: Color get() = if (isLight) GreyC4 else Grey5A
    val disabled: Color get() = onSurface.copy(alpha = 0.38f)
    val link: Color get() = primary
    val inputBackground: Color get() = surfaceVariant
    /** Ivory only in the light scheme; the dark one has no such tint. */
    val ivoryOrNull: Color? get() = if (isLight) Color(0xFFFFFFF0) else null

    /**
     * Creates a Material color scheme from this color scheme.
     */
    fun createPalette(): ColorScheme {
        // The Material ColorScheme receives 36 arguments by position, so inserting or reordering
        // one shifts every later slot. One property fills several slots, so changing it alters all
        // of them. For example, onSecondary appears five times, and surfaceVariant fills the last
        // six.
        return ColorScheme(
            primary,
            onPrimary,
            primaryContainer,
            onPrimary,
            primary,
            secondary,
            onSecondary,
            secondaryContainer,
            onSecondary,
            secondary,
            onSecondary,
            secondaryContainer,
            onSecondary,
            background,
            onBackground,
            surface,
            onSurface,
            surfaceVariant,
            onSurface,
            primary,
            surface,
            onSurface,
            error,
            onError,
            error,
            onError,
            outline,
            outlineVariant,
            onSecondary,
            surface,
            surfaceVariant,
            surfaceVariant,
            surfaceVariant,
            surfaceVariant,
            surfaceVariant,
            surfaceVariant,
        )
    }
}
