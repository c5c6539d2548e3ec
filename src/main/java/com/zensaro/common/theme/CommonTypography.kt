package com.zensaro.common.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

interface CommonTypography {
    val labelMedium: TextStyle
    val titleLarge: TextStyle
    val labelLarge: TextStyle
    val bodyMedium: TextStyle
    val bodySmall: TextStyle
    val bodyLarge: TextStyle
    val headlineLarge: TextStyle
    val titleSmall: TextStyle
    val titleMedium: TextStyle

    /**
     * Fills Material's slots from WeberTypography, not from this instance, so overriding styles
     * here leaves the result unchanged. Slots not listed keep Material's defaults.
     */
    fun toTypography(): Typography {
        return Typography(
            h3 = WeberTypography.headlineLarge,
            h6 = WeberTypography.titleLarge,
            subtitle1 = WeberTypography.titleMedium,
            subtitle2 = WeberTypography.titleSmall,
            body1 = WeberTypography.bodyLarge,
            body2 = WeberTypography.bodyMedium,
            button = WeberTypography.bodySmall,
            caption = WeberTypography.labelLarge,
            overline = WeberTypography.labelMedium
        )
    }
}
