@file:JvmName("ColorKt")

package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color

// Common colors shared across all theme variants
// Hex Values: 0xAARRGGBB
private val brightBlue = Color(0xFF0A7AFF)
private val royalBlue = Color(0xFF0270FF)
private val darkSlate = Color(0xFF1D252D)
val Grey47 = Color(0xFF474747)
val Grey12 = Color(0xFF121212)
val Teal = Color(0xFF0ACCBC)
val MochaGrey = Color(0xFF665C5C)
val DarkTeal = Color(0xFF004C54)
val Grey5A = Color(0xFF5A5A5A)
val Grey80 = Color(0xFF808080)
val DarkRed = Color(0xFFB01818)
private val rust = Color(0xFF993624)
val Grey4A = Color(0xFF4A4A4A)
val Green = Color(0xFF28BD6A)
val Grey1E = Color(0xFF1E1E1E)
val Grey3A = Color(0xFF3A3A3A)
val OffWhite = Color(0xFFF2F1F6)
/**
 * Alpha byte 0x33 is 51 of 255, about 20% opacity. The other translucent values read the same way:
 * 0x0D is about 5%, 0x52 about 32%, 0x66 40% and 0x80 50%.
 */
private val translucentSlate = Color(0x33333340)
private val rose = Color(0xFFA83D4A)
val Red = Color(0xFFEC1C02)
val BrightGreen = Color(0xFF0ACC4B)
val GreyE5 = Color(0xFFE5E5E5)
val WarmGreyCD = Color(0xFFCDC8C8)
val Crimson = Color(0xFFDC1E1E)
val LightBlue = Color(0xFF48A8FA)
val Blue = Color(0xFF2678D6)
val GreyF8 = Color(0xFFF8F8F8)
val WarmGreyB8 = Color(0xFFB8B1B1)
val GreyBA = Color(0xFFBABABA)
val WarmBlack = Color(0xFF1C1918)
val GreyF9 = Color(0xFFF9F9F9)
private val coral = Color(0xFFFF5A3C)
val GreyC4 = Color(0xFFC4C4C4)
private val petrol = Color(0xFF007581)
val Grey18 = Color(0xFF181818)
private val orange = Color(0xFFF37021)
val Grey25 = Color(0xFF252525)
val WarmGreyF5 = Color(0xFFF5F4F4)
val WarmGreyED = Color(0xFFEDEBEB)
/**
 * These aliases share their source value, so editing WarmGreyB8, MochaGrey or Grey4A also changes
 * NeutralLight, NeutralDark or NeutralMid.
 */
val NeutralLight = WarmGreyB8
val NeutralDark = MochaGrey
private val lime = Color(0xFF8DC63F)
val NavyBlue = Color(0xFF045AA4)
val Maroon = Color(0xFF8F1D1D)
val TranslucentCoral = Color(0x52FF5B28)
val Linen = Color(0xFFEDE5DF)
val WarmGrey31 = Color(0xFF313030)
val WarmGrey66 = Color(0xFF666262)
private val blackAlpha40 = Color(0x66000000)
private val whiteAlpha40 = Color(0x66FFFFFF)
val BlackAlpha05 = Color(0x0D000000)
val BlackAlpha50 = Color(0x80000000)
val NeutralMid = Grey4A
val Grey33 = Color(0xFF333333)
val Grey24 = Color(0xFF242424)
val Grey1A = Color(0xFF1A1A1A)
