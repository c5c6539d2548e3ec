/*
 * Declares the phone type scale as TextStyles implementing CommonTypography, each pairing a size
 * and weight with one of three font families. Within each group the sizes descend: headline 32sp,
 * titles 24, 18 and 16sp, body 16, 14 and 12sp, labels 14 and 12sp. This object overrides no
 * display styles and builds no Material mapping.
 */
package com.syrerex.common.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The phone screens' type scale: condensed bold headlines and titles, the regular family for body
 * text and the medium family for labels. Both Weber themes share it.
 */
object WeberTypography : CommonTypography {
    override val headlineLarge = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = condensedBoldFamily,
        letterSpacing = 0.sp,
    )
    /**
     * Only titleLarge keeps the condensed bold family of the headline; the smaller titles switch
     * to the medium family.
     */
    override val titleLarge = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = condensedBoldFamily,
        letterSpacing = 0.sp,
    )
    override val titleMedium = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = mediumFamily,
        letterSpacing = 0.15.sp,
    )
    override val titleSmall = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = mediumFamily,
        letterSpacing = 0.1.sp,
    )
    /**
     * Matches titleSmall's 16sp but uses the regular family at normal weight, with wider spacing.
     */
    override val bodyLarge = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = regularFamily,
        letterSpacing = 0.5.sp,
    )
    override val bodyMedium = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = regularFamily,
        letterSpacing = 0.25.sp,
    )
    override val bodySmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = regularFamily,
        letterSpacing = 0.4.sp,
    )
    /**
     * At 14sp this equals bodyMedium's size; the medium family and weight set it apart.
     */
    override val labelLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = mediumFamily,
        letterSpacing = 0.1.sp,
    )
    override val labelMedium = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = mediumFamily,
        letterSpacing = 0.5.sp,
    )
}
