/*
 * Defines the light Weber palette over LightColors, keeping the donut arrays identical to
 * WeberDarkColors and replacing only the brand, state, link and accent colors. Every other member
 * forwards to the LightColors value through super. Because each property is a getter, values are
 * looked up on every read rather than stored.
 */
package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color
import com.syrerex.common.widgets.donut.DonutStyle

interface WeberLightColors : LightColors {

    override val dividerColor get() = super.dividerColor
    /**
     * Each donut kind pairs a position array with a color array from matching DonutStyle getters,
     * so the two should change together.
     */
    override val donutGradientStops: FloatArray get() = DonutStyle.getTimerPositions()
    override val donutColorStops: IntArray get() = DonutStyle.getTimerColors()

    override val onBackgroundColor get() = super.onBackgroundColor
    override val onSurfaceColor get() = super.onSurfaceColor
    override val outlineColor get() = super.outlineColor

    override val isHighContrast get() = super.isHighContrast

    override val rippleStyle get() = super.rippleStyle

    override val primaryColor get() = super.primaryColor

    override val donutGradientOffsets: FloatArray get() = DonutStyle.getProgressPositions()
    override val donutColors: IntArray get() = DonutStyle.getProgressColors()

    override val secondaryColor get() = super.secondaryColor

    override val donutStops: FloatArray get() = DonutStyle.getRingPositions()
    override val donutStopColors: IntArray get() = DonutStyle.getRingColors()

    override val errorColor get() = super.errorColor

    override val successColor get() = super.successColor
    override val warningColor get() = super.warningColor
    override val infoColor get() = super.infoColor

    override val surfaceColor get() = super.surfaceColor
    override val surfaceContainerColor get() = super.surfaceContainerColor

    override val tertiaryColor get() = super.tertiaryColor
    override val onPrimaryColor get() = super.onPrimaryColor

    override val onErrorColor get() = super.onErrorColor

    /**
     * Brand and disabled share gray here, where the dark palette uses gold.
     */
    override val brandColor: Color get() = gray

    override val hoverColor get() = super.hoverColor

    override val pressedColor: Color get() = Linen

    override val disabledColor: Color get() = gray

    override val focusColor: Color get() = sage

    /**
     * Link and selected both use coral, and accent uses salmon, in place of the dark palette's
     * yellow and forest.
     */
    override val linkColor: Color get() = coral

    override val selectedColor: Color get() = coral

    override val onSecondaryColor get() = super.onSecondaryColor
    override val onTertiaryColor get() = super.onTertiaryColor

    override val accentColor: Color get() = salmon
    override val mutedColor get() = super.mutedColor
}
