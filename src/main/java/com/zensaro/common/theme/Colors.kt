/*
 * Defines the fixed ARGB colors of the zensaro theme as file-private values and hands a subset to
 * the rest of the module through internal getters. The JvmName makes those getters static methods
 * of a class named ColorKt for Java callers. All values are built once, when that class
 * initializes, and every getter returns the same value each time.
 */
@file:JvmName("ColorKt")

package com.zensaro.common.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is 0xAARRGGBB, and the leading FF makes the color fully opaque.
 */
private val blue = Color(0xFF0A7AFF)
private val deepBlue = Color(0xFF0270FF)
private val charcoal = Color(0xFF1D252D)
private val gray47 = Color(0xFF474747)
private val gray12 = Color(0xFF121212)
private val teal = Color(0xFF0ACCBC)
private val warmGray = Color(0xFF665C5C)
private val darkTeal = Color(0xFF004C54)
private val gray5A = Color(0xFF5A5A5A)
private val gray80 = Color(0xFF808080)
private val darkRed = Color(0xFF841212)
private val rust = Color(0xFF993624)
private val gray4A = Color(0xFF4A4A4A)
private val green = Color(0xFF28BD6A)
private val gray1E = Color(0xFF1E1E1E)
private val gray3A = Color(0xFF3A3A3A)
private val offWhite = Color(0xFFF2F1F6)
private val mutedRed = Color(0xFFA83D4A)
private val brightGreen = Color(0xFF0ACC4B)
private val grayE5 = Color(0xFFE5E5E5)
private val red = Color(0xFFDC1E1E)
private val lightBlue = Color(0xFF48A8FA)
private val mediumBlue = Color(0xFF2678D6)
private val grayF8 = Color(0xFFF8F8F8)
private val lightTaupe = Color(0xFFB8B1B1)
private val grayBA = Color(0xFFBABABA)
private val nearBlack = Color(0xFF1C1918)
private val grayF9 = Color(0xFFF9F9F9)
private val coral = Color(0xFFFF5A3C)
private val grayC4 = Color(0xFFC4C4C4)
private val petrol = Color(0xFF007581)
private val orange = Color(0xFFF37021)
private val gray25 = Color(0xFF252525)
private val snow = Color(0xFFF5F4F4)

/**
 * These have the same channels as lightTaupe and snow, and Color compares by value, so == with
 * those holds.
 */
private val lightTaupeAlt = Color(0xFFB8B1B1)
private val snowAlt = Color(0xFFF5F4F4)

private val grayD9 = Color(0xFFD9D9D9)
/**
 * Each alias copies the value of the named color, so it always equals it.
 */
private val lightTaupeAlias = lightTaupe
private val warmGrayAlias = warmGray

private val limeGreen = Color(0xFF8DC63F)

private val cobaltBlue = Color(0xFF045AA4)
/**
 * Alpha byte 0x66 is 102 of 255, about 0.40 opacity, over black here and over white on the next
 * line.
 */
private val blackAlpha40 = Color(0x66000000)
private val whiteAlpha40 = Color(0x66FFFFFF)

/**
 * 0x0D is 13 of 255, about 0.05 opacity; 0x80 below is 128 of 255, just over 0.50.
 */
private val blackAlpha5 = Color(0x0D000000)
private val blackAlpha50 = Color(0x80000000)


/**
 * Each getter returns its private value unchanged; getSnowAlt returns snowAlt, which has the same
 * channels as snow.
 */
internal fun getGray47(): Color { return gray47 }
internal fun getGray12(): Color { return gray12 }
internal fun getTeal(): Color { return teal }
internal fun getWarmGray(): Color { return warmGray }
internal fun getDarkTeal(): Color { return darkTeal }
internal fun getGray5A(): Color { return gray5A }
internal fun getGray80(): Color { return gray80 }
internal fun getDarkRed(): Color { return darkRed }
internal fun getGray4A(): Color { return gray4A }
internal fun getGreen(): Color { return green }
internal fun getGray1E(): Color { return gray1E }
internal fun getGray3A(): Color { return gray3A }
internal fun getOffWhite(): Color { return offWhite }
internal fun getMutedRed(): Color { return mutedRed }
internal fun getBrightGreen(): Color { return brightGreen }
internal fun getGrayE5(): Color { return grayE5 }
internal fun getRed(): Color { return red }
internal fun getLightBlue(): Color { return lightBlue }
internal fun getMediumBlue(): Color { return mediumBlue }
internal fun getGrayF8(): Color { return grayF8 }
internal fun getLightTaupe(): Color { return lightTaupe }
internal fun getGrayBA(): Color { return grayBA }
internal fun getNearBlack(): Color { return nearBlack }
internal fun getGrayF9(): Color { return grayF9 }
internal fun getCoral(): Color { return coral }
internal fun getGrayC4(): Color { return grayC4 }
internal fun getGray25(): Color { return gray25 }
internal fun getSnowAlt(): Color { return snowAlt }
internal fun getGrayD9(): Color { return grayD9 }
internal fun getCobaltBlue(): Color { return cobaltBlue }
internal fun getBlackAlpha5(): Color { return blackAlpha5 }
internal fun getBlackAlpha50(): Color { return blackAlpha50 }
