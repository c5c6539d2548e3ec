/*
 * Defines the larger type scale of the appliance screens as TextStyles on appFontFamily that
 * implement CommonTypography, and maps them onto a Material 2 Typography. The two private display
 * styles are there only to fill h1 and h2 of that mapping. Sizes run from 96sp down to 16sp, with
 * the tightest letter spacing on the largest styles and the widest on the smallest.
 */
package com.syrerex.common.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ApplianceTypography : CommonTypography {
    /**
     * headlineLarge is left out of materialTypography, so Material 2 text slots never receive this
     * 40sp style.
     */
    override val headlineLarge = TextStyle(
        fontSize = 40.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
    )


    /**
     * Negative letterSpacing tightens the largest text: -1.5sp at 96sp, -0.5sp at 72sp and 60sp.
     */
    private val displayLarge = TextStyle(
        fontSize = 96.sp,
        fontWeight = FontWeight.Light,
        fontFamily = appFontFamily,
        letterSpacing = (-1.5).sp,
    )

    private val displayMedium = TextStyle(
        fontSize = 72.sp,
        fontWeight = FontWeight.Light,
        fontFamily = appFontFamily,
        letterSpacing = (-0.5).sp,
    )

    /**
     * Unlike the two larger display styles, displaySmall is an override, and it also becomes h3 in
     * the mapping.
     */
    override val displaySmall = TextStyle(
        fontSize = 60.sp,
        fontWeight = FontWeight.Light,
        fontFamily = appFontFamily,
        letterSpacing = (-0.5).sp,
    )

    /**
     * At 50sp this is larger than headlineLarge's 40sp, and it becomes h4, while headlineSmall at
     * 42sp becomes h5.
     */
    override val headlineMedium = TextStyle(
        fontSize = 50.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.25.sp,
        )
    override val headlineSmall = TextStyle(
        fontSize = 42.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.sp,
        )
    /**
     * Title sizes step down by 4sp: 36, 32, 28.
     */
    override val titleLarge = TextStyle(
        fontSize = 36.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.15.sp
        )
    /**
     * Mapped to subtitle1 and titleSmall to subtitle2, so the subtitles are 32sp and 28sp, with
     * SemiBold and Bold weights.
     */
    override val titleMedium = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        letterSpacing = 0.15.sp
        )
    override val titleSmall = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        letterSpacing = 0.1.sp,
        )
    /**
     * bodyLarge shares titleMedium's 32sp and bodyMedium shares titleSmall's 28sp; weight and
     * spacing differ.
     */
    override val bodyLarge = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.5.sp,
    )
    override val bodyMedium = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 0.25.sp
    )


    /**
     * Feeds Material's button slot at 44sp, larger than any body style.
     */
    override val labelLarge = TextStyle(
        fontSize = 44.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.5.sp,
    )
    /**
     * labelMedium becomes caption at 24sp, which is smaller than both body styles.
     */
    override val labelMedium = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        letterSpacing = 0.4.sp
    )
    /**
     * Becomes overline; 1.5sp spacing at 16sp is the widest relative tracking in this scale.
     */
    override val labelSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        letterSpacing = 1.5.sp,
    )


    /**
     * A getter, so a new Typography is built on each read. Display styles fill h1-h3, headlines
     * h4-h5, titleLarge h6.
     */
    val materialTypography: Typography
        get() = Typography(
            h1 = displayLarge,
            h2 = displayMedium,
            h3 = displaySmall,
            h4 = headlineMedium,
            h5 = headlineSmall,
            h6 = titleLarge,
            subtitle1 = titleMedium,
            subtitle2 = titleSmall,
            body1 = bodyLarge,
            body2 = bodyMedium,
            button = labelLarge,
            caption = labelMedium,
            overline = labelSmall,
        )
}
