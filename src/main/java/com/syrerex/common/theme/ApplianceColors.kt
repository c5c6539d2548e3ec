package com.syrerex.common.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Interface for appliance-specific colors.
 * Extends CommonColors with additional appliance-specific properties.
 */
interface ApplianceColors : CommonColors {
    val outlineColors: List<Color>
    val gradientColors: List<Color>
    val accentColor: Color
    val highlightColor: Color

    // The probe readings on the panel: the current temperature and the target.
    val temperatureGradient: List<Color> get() = gradientColors
    val targetGradient: List<Color> get() = outlineColors
    val temperatureText: Color get() = onSurface
    val targetText: Color get() = highlightColor

    /**
     * Creates a Material color scheme from the appliance colors.
     */
    override fun createPalette(): ColorScheme {
        // This replaces the CommonColors mapping for appliance themes and is still positional.
        // highlightColor and accentColor take the base outline and outlineVariant positions. The
        // slot after them always gets GreyBA, whether the theme is light or dark.
        return ColorScheme(
            primary,
            onPrimary,
            surface,
            onSurface,
            onPrimary,
            primaryContainer,
            onPrimary,
            primaryContainer,
            onPrimary,
            secondary,
            onSecondary,
            secondary,
            onSecondary,
            background,
            onBackground,
            surface,
            onSurface,
            surface,
            onSurface,
            primary,
            onSurface,
            surface,
            error,
            onError,
            error,
            onError,
            highlightColor,
            accentColor,
            GreyBA,
            surface,
            surfaceVariant,
            surface,
            surface,
            surface,
            surface,
            surface,
        )
    }
}
