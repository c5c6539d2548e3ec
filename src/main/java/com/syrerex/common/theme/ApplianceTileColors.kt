package com.syrerex.common.theme

import androidx.compose.ui.graphics.Color

// Colour names the appliance tiles, the grill mode screens and the OTA screens use, as the palette
// colours of ColorKt.kt they stand for.

// Text on the tiles: light text in the dark theme, warm black in the light theme.
val DarkThemeTextColor = white
val LightThemeTextColor = WarmBlack

// Card outlines of the hardware error card.
val DarkOutline = Grey3A
val LightOutline = GreyE5

// Tint of offline linked probes: a red in the dark theme, a cool grey in the light theme.
val Danger3 = Crimson
val CoolGrey3 = cloud

// Highlight green of the grill mode screens.
val Lime = Color(0xFFBFD730)
