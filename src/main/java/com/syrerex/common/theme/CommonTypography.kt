/*
 * Names the app's text styles: nine base styles, mostly abstract, then role names that forward to
 * them, plus a conversion into Material's Typography.
 */
package com.syrerex.common.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

interface CommonTypography {
    val labelMedium: TextStyle
    val titleLarge: TextStyle
    val labelLarge: TextStyle
    val bodyMedium: TextStyle
    /**
     * Defaults to bodyMedium, so button below also resolves to bodyMedium unless either of them is
     * overridden.
     */
    val bodySmall: TextStyle get() = bodyMedium
    val bodyLarge: TextStyle
    val headlineLarge: TextStyle
    val titleSmall: TextStyle
    val titleMedium: TextStyle

    // The styles the screens ask for by role; each defaults to one of the styles above.
    val displaySmall: TextStyle get() = headlineLarge
    val headlineMedium: TextStyle get() = titleLarge
    val headlineSmall: TextStyle get() = titleMedium
    val labelSmall: TextStyle get() = labelMedium
    val body: TextStyle get() = bodyMedium
    val body1: TextStyle get() = bodyLarge
    val caption: TextStyle get() = labelLarge
    val title: TextStyle get() = titleLarge
    val subtitle: TextStyle get() = titleMedium
    val heading: TextStyle get() = headlineLarge
    val headline: TextStyle get() = headlineLarge
    val header: TextStyle get() = titleLarge
    /**
     * Two hops: headerStyle reads header, which reads titleLarge, so overriding header moves both.
     */
    val headerStyle: TextStyle get() = header
    val sectionHeader: TextStyle get() = titleSmall
    val cardTitle: TextStyle get() = titleMedium
    val tabLabel: TextStyle get() = labelLarge
    val label: TextStyle get() = labelMedium
    val button: TextStyle get() = bodySmall
    val defaultFont: TextStyle get() = bodyMedium

    /**
     * Fills nine of Material's slots from WeberTypography's styles, whichever instance it is
     * called on; h1, h2, h4 and h5 keep Material's own defaults.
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
