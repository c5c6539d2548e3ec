/*
 * Supplies the light palette defaults for the shared color contract: Material-style role colors,
 * six donut gradient arrays that each palette must provide and that back the generic CommonColors
 * array slots, and alias colors derived from the roles.
 */
package com.syrerex.common.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

/**
 * Light defaults; each getter runs on every read, and implementers keep these unless they override
 * them. The donut gradients have no default: each palette supplies them.
 */
interface LightColors : CommonColors {
    override val isLight: Boolean
        get() = true
    override val primary: Color
        get() = Red
    override val onPrimary: Color
        get() = Color.White
    override val primaryContainer: Color
        get() = Linen
    override val onPrimaryContainer: Color
        get() = WarmBlack
    override val secondary: Color
        get() = Grey33
    override val onSecondary: Color
        get() = Color.White
    override val secondaryContainer: Color
        get() = WarmGreyED
    override val tertiary: Color
        get() = Teal
    override val onTertiary: Color
        get() = Color.White
    override val tertiaryContainer: Color
        get() = GreyE5
    override val onTertiaryContainer: Color
        get() = Grey1A
    override val background: Color
        get() = Color.White
    override val onBackground: Color
        get() = WarmBlack
    override val surface: Color
        get() = Color.White
    override val onSurface: Color
        get() = WarmBlack
    /**
     * Set to Red directly rather than to primary, so a palette that overrides primary keeps this
     * red tint unless it overrides this too.
     */
    override val surfaceTint: Color
        get() = Red
    override val surfaceVariant: Color
        get() = WarmGreyF5
    override val onSurfaceVariant: Color
        get() = WarmGrey66
    override val outline: Color
        get() = WarmGreyB8
    override val inverseOnSurface: Color
        get() = GreyF8
    override val inverseSurface: Color
        get() = Grey25
    override val error: Color
        get() = DarkRed
    override val onError: Color
        get() = Color.White
    override val errorContainer: Color
        get() = Color(0xFFFDE7E4)
    override val onErrorContainer: Color
        get() = Maroon
    override val outlineVariant: Color
        get() = WarmGreyCD

    // The timer, progress and ring gradients of the donut, as stop positions and colors.
    val donutGradientStops: FloatArray
    /**
     * Each FloatArray of stop positions pairs with the IntArray of colors declared after it.
     */
    val donutColorStops: IntArray
    val donutGradientOffsets: FloatArray
    val donutColors: IntArray
    val donutStops: FloatArray
    val donutStopColors: IntArray

    /**
     * The generic CommonColors array slots forward to the donut arrays, so a palette defines each
     * array once, under its donut name.
     */
    override val paletteFloats: FloatArray get() = donutGradientStops
    override val intArray: IntArray get() = donutColorStops
    override val paletteFloatsAlt: FloatArray get() = donutGradientOffsets
    override val intArrayAlt: IntArray get() = donutColors
    override val paletteFloatsThird: FloatArray get() = donutStops
    override val intArrayThird: IntArray get() = donutStopColors

    // The state and brand colors.
    val dividerColor: Color get() = outlineVariant
    val onBackgroundColor: Color get() = onBackground
    val onSurfaceColor: Color get() = onSurface
    val outlineColor: Color get() = outline
    /**
     * High contrast is off unless a palette overrides it.
     */
    val isHighContrast: Boolean get() = false
    /**
     * Arguments run dragged, focused, hovered, pressed, giving 0.16, 0.24, 0.08 and 0.24.
     */
    val rippleStyle: RippleAlpha get() = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    val primaryColor: Color get() = primary
    val secondaryColor: Color get() = secondary
    val tertiaryColor: Color get() = tertiary
    val errorColor: Color get() = error
    /**
     * Success, warning, info, link, disabled and muted colors are fixed constants, not tied to any
     * role.
     */
    val successColor: Color get() = Green
    val warningColor: Color get() = orange
    val infoColor: Color get() = Blue
    val surfaceColor: Color get() = surface
    val surfaceContainerColor: Color get() = surfaceVariant
    val onPrimaryColor: Color get() = onPrimary
    val onSecondaryColor: Color get() = onSecondary
    val onTertiaryColor: Color get() = onTertiary
    val onErrorColor: Color get() = onError
    val brandColor: Color get() = primary
    /**
     * copy keeps primary's RGB and swaps only alpha: with the default Red, hover is Red at 8% and
     * pressed at 12% opacity.
     */
    val hoverColor: Color get() = primary.copy(alpha = 0.08f)
    val pressedColor: Color get() = primary.copy(alpha = 0.12f)
    val disabledColor: Color get() = NeutralLight
    val focusColor: Color get() = primary
    val linkColor: Color get() = Blue
    val selectedColor: Color get() = primary
    val accentColor: Color get() = primary
    val mutedColor: Color get() = Grey80
}
