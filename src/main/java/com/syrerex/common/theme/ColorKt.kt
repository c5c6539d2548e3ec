/*
 * Declares the app's shared color constants as top-level values, compiled into the ColorKt class
 * for Java callers. Some are aliases of others, such as NeutralLight for WarmGreyB8, so changing
 * the source color changes the alias too. ApplianceDarkColors and ApplianceLightColors read
 * several of these values.
 */
@file:JvmName("ColorKt")

package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color

// Common colors shared across all theme variants
// Hex Values: 0xAARRGGBB
private val brightBlue = Color(0xFF0A7AFF)
val deepBlue = Color(0xFF0270FF)
val charcoal = Color(0xFF1D252D)
val Grey47 = Color(0xFF474747)
val Grey12 = Color(0xFF121212)
val Teal = Color(0xFF0ACCBC)
/**
 * Backs the light accent and highlight colors and the outline lists of both appliance palettes;
 * NeutralDark aliases it.
 */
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
val coral = Color(0xFFFF5A3C)
val GreyC4 = Color(0xFFC4C4C4)
private val petrol = Color(0xFF007581)
val Grey18 = Color(0xFF181818)
val orange = Color(0xFFF37021)
val Grey25 = Color(0xFF252525)
val WarmGreyF5 = Color(0xFFF5F4F4)
val WarmGreyED = Color(0xFFEDEBEB)
/**
 * Aliases read their source when the file's values initialise in declaration order, so keep each
 * source above its alias.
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
/**
 * Alpha 0x66 is 102 of 255, about 40%, and translucentWhite, RedOverlay and translucentGrey share
 * it.
 */
val transparentBlack = Color(0x66000000)
val translucentWhite = Color(0x66FFFFFF)
/**
 * Alpha 0x0D is 13 of 255, about 5%; BlackAlpha50's 0x80 is 128 of 255, about 50%.
 */
val BlackAlpha05 = Color(0x0D000000)
val BlackAlpha50 = Color(0x80000000)
val NeutralMid = Grey4A
val Grey33 = Color(0xFF333333)
val Grey24 = Color(0xFF242424)
val Grey1A = Color(0xFF1A1A1A)

// Named colors of the widgets and screens.
val white = Color(0xFFFFFFFF)
val gray = Color(0xFF8E8E8E)
val silver = Color(0xFFC0C0C0)
val pearl = Color(0xFFEAE0C8)
val smoke = Color(0xFFEFEDED)
val cloud = Color(0xFFC9D1D9)
val dove = Color(0xFF6E6A6A)
val olive = Color(0xFF8C8A7E)
val sage = Color(0xFF9CAF88)
val forest = Color(0xFF2E5E3A)
val mint = Color(0xFFD9F2E6)
val gold = Color(0xFFC8A24A)
val yellow = Color(0xFFFFD23F)
val salmon = Color(0xFFFA8072)
val frost = Color(0xFFF4F7FA)
val ice = Color(0xFFDCEBF7)
val paleBlue = Color(0xFFB9D7F0)
val mistBlue = Color(0xFF8DB4D6)
val fogBlue = Color(0xFF6F93B5)
/**
 * Has the same RGB as FocusedBorderColor, at alpha 0x33, which is 51 of 255, about 20%.
 */
val blueOverlay = Color(0x330A7AFF)
val surfaceText = Color(0xFF1C1918)
val Tan = Color(0xFFE8DCCB)
val Slate = Color(0xFF4A5560)
val OverlayText = Color(0xFFFFFFFF)
val PlaceholderTint = Color(0xFFB8B1B1)
val TrackBackground = Color(0xFF3A3A3A)
/**
 * HighlightColor and AccentColor repeat orange's value but are separate constants, so changing
 * orange leaves them unchanged.
 */
val HighlightColor = Color(0xFFF37021)
val LabelTextColor = Color(0xFF666262)
val CheckedIngredientColor = Color(0xFFB8B1B1)
val IngredientNoteColor = Color(0xFF666262)
val ColorBlack = Color(0xFF000000)
val TabContentColor = Color(0xFF808080)
val AccentColor = Color(0xFFF37021)
val TextSecondary = Color(0xFF666262)
val RedOverlay = Color(0x66DC1E1E)
val FocusedBorderColor = Color(0xFF0A7AFF)

// Colours the companion app's screens name (bottom bar, secondary texts, icons, badges)
val InactiveGray = Color(0xFF8E8E8E)
val Ivory = Color(0xFFFFFFF0)
val WhiteSmoke = Color(0xFFF5F5F5)
/**
 * These alias TextSecondary and WarmGreyB8, so they follow those values.
 */
val SecondaryTextLight = TextSecondary
val SecondaryTextDark = WarmGreyB8
val TextTertiary = Grey80
val NeutralGray = Grey80
val LightIconTint = Grey4A
val Pewter = Color(0xFF8E9196)
val Pine = Color(0xFF01796F)
val ashGrey = Color(0xFFB2BEB5)
val translucentGrey = Color(0x66808080)
/**
 * Aliases charcoal, declared near the top, so it follows any change to that value.
 */
val AppBarContentColor = charcoal
