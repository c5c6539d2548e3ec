/*
 * Dark appliance palette: overrides surfaceVariant and the four ApplianceColors values, which feed
 * the probe readings' gradients and target text; every other scheme color comes from
 * WeberDarkColors.
 */
package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color

/**
 * Dark theme color scheme for Appliance app.
 */
object ApplianceDarkColors : WeberDarkColors, ApplianceColors {

    // Dark theme-specific colors
    private val darkPrimaryColor = Grey1E
    private val darkSecondaryColor = Grey3A
    private val darkHighlightColor = WarmGreyF5
    private val darkAccentColor = WarmGreyB8

    override val surfaceVariant: Color get() = Grey25

    /**
     * Read as targetGradient; because it is a getter, each read builds a new three-color list.
     */
    override val outlineColors: List<Color>
        get() = listOf(
            Color(0xFF7D7575),
            MochaGrey,
            MochaGrey
        )

    override val gradientColors: List<Color>
        get() = listOf(
            Color.White,
            Color(0xFFE6E6E6),
            Color(0xFFE6E6E6)
        )

    override val accentColor: Color get() = darkAccentColor
    override val highlightColor: Color get() = darkHighlightColor

}
