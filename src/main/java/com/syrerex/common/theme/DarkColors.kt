/*
 * Gives a dark palette its Material role colors, forwards six generic palette arrays to donut
 * arrays that each implementer must supply, and derives state and brand colors from the role
 * colors. The derived getters read the role getters rather than fixed values, so overriding one
 * role color carries through to every name built on it.
 */
package com.syrerex.common.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

/**
 * Dark defaults; each getter runs on every read, and implementers keep these unless they override
 * them. The donut gradients have no default: each palette supplies them.
 */
interface DarkColors : CommonColors {
    override val isLight: Boolean
        get() = false
    override val primary: Color
        get() = Red
    override val onPrimary: Color
        get() = Color.White
    override val primaryContainer: Color
        get() = Grey3A
    override val onPrimaryContainer: Color
        get() = Color.White
    override val secondary: Color
        get() = Grey3A
    override val onSecondary: Color
        get() = Color.White
    override val secondaryContainer: Color
        get() = Grey33
    override val tertiary: Color
        get() = Teal
    override val onTertiary: Color
        get() = Grey12
    override val tertiaryContainer: Color
        get() = Grey4A
    override val onTertiaryContainer: Color
        get() = Color.White
    override val background: Color
        get() = Grey12
    override val onBackground: Color
        get() = Color.White
    override val surface: Color
        get() = Grey1E
    override val onSurface: Color
        get() = Color.White
    /**
     * Matches primary but is a separate getter, so overriding primary leaves the tint on Red.
     */
    override val surfaceTint: Color
        get() = Red
    override val surfaceVariant: Color
        get() = Grey25
    override val onSurfaceVariant: Color
        get() = WarmGreyB8
    override val outline: Color
        get() = WarmGrey66
    override val inverseOnSurface: Color
        get() = Grey25
    override val inverseSurface: Color
        get() = GreyF8
    override val error: Color
        get() = Crimson
    override val onError: Color
        get() = Color.White
    override val errorContainer: Color
        get() = Maroon
    /**
     * The one inline ARGB literal in this palette; the other role colors use named constants.
     */
    override val onErrorContainer: Color
        get() = Color(0xFFFDE7E4)
    override val outlineVariant: Color
        get() = Grey3A

    // The timer, progress and ring gradients of the donut, as stop positions and colors.
    val donutGradientStops: FloatArray
    /**
     * Abstract, like the other five donut arrays, so an object implementing this interface does
     * not compile until it supplies all six.
     */
    val donutColorStops: IntArray
    val donutGradientOffsets: FloatArray
    val donutColors: IntArray
    val donutStops: FloatArray
    val donutStopColors: IntArray

    /**
     * The generic names are aliases, so a palette sets only the donut arrays. paletteFloats goes
     * with intArray, and the Alt pair and the Third pair likewise each match one stops array to
     * one colors array.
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
    val isHighContrast: Boolean get() = false
    /**
     * A new RippleAlpha on each read, with dragged 0.16, focused 0.24, hovered 0.08 and pressed
     * 0.24.
     */
    val rippleStyle: RippleAlpha get() = RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    val primaryColor: Color get() = primary
    val secondaryColor: Color get() = secondary
    val tertiaryColor: Color get() = tertiary
    val errorColor: Color get() = error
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
     * copy replaces the alpha instead of scaling it, so an opaque primary becomes 8 percent opaque
     * here and 12 percent in pressedColor.
     */
    val hoverColor: Color get() = primary.copy(alpha = 0.08f)
    val pressedColor: Color get() = primary.copy(alpha = 0.12f)
    val disabledColor: Color get() = NeutralMid
    val focusColor: Color get() = primary
    val linkColor: Color get() = LightBlue
    val selectedColor: Color get() = primary
    val accentColor: Color get() = primary
    val mutedColor: Color get() = Grey5A
}
