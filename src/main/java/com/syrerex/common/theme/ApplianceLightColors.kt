/*
 * Light appliance palette: overrides surfaceVariant and the four ApplianceColors values, taking
 * accent and highlight both from MochaGrey so they match; every other scheme color comes from
 * WeberLightColors.
 */
package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color

/**
 * Light theme color scheme for Appliance app.
 */
object ApplianceLightColors : WeberLightColors, ApplianceColors  {
    private val lightPrimaryColor = OffWhite
    private val lightSecondaryColor = Color.White
    private val lightHighlightColor = MochaGrey
    private val lightAccentColor = MochaGrey

    override val surfaceVariant: Color get() = WarmGreyED


    override val outlineColors: List<Color>
        get() = listOf(
            MochaGrey.copy(alpha = 0.5f),
            MochaGrey,
            MochaGrey
        )

    /**
     * Read as temperatureGradient: one dark grey throughout, with the first stop at half alpha.
     */
    override val gradientColors: List<Color>
        get() = listOf(
            Color(0xFF272727).copy(alpha = 0.5f),
            Color(0xFF272727),
            Color(0xFF272727)
        )

    override val accentColor: Color get() = lightAccentColor
    override val highlightColor: Color get() = lightHighlightColor

}
