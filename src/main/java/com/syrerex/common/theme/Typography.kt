/*
 * Builds the app's Compose font families from bundled font resources. Some are wrapped in
 * FontWithCustomFallbacks with an ordered list of resources and a system family name. It then
 * exposes role-named aliases that screens use instead of the concrete families.
 */
package com.syrerex.common.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

val defaultFont: FontFamily = FontFamily(Font(resId = com.syrerex.common.ui.R.font.h))

val bodyFont: FontFamily = FontFamily(Font(resId = com.syrerex.common.ui.R.font.e))

val condensedFamily: FontFamily = FontFamily(
    FontWithCustomFallbacks(
        "DINNextLTProCondensed",
        listOf(FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.c)),
        "sans-serif-condensed",
    ),
)

/**
 * This one name lists two resource families in order, and the second is the same resource that
 * condensedFamily uses.
 */
val condensedBoldFamily: FontFamily = FontFamily(
    FontWithCustomFallbacks(
        "DINJuneCondensed",
        listOf(
            FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.a),
            FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.c)
        ),
        "sans-serif-condensed",
    ),
)

val regularFamily: FontFamily = FontFamily(
    FontWithCustomFallbacks(
        "DINJuneRegular",
        listOf(
            FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.b),
            FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.d)
        ),
        FontFamily.SansSerif.name,
    ),
)

/**
 * Unlike the wrapped families, this one builds a plain Font and tags it with Medium weight
 * explicitly.
 */
val mediumFamily: FontFamily =
    FontFamily(Font(resId = com.syrerex.common.ui.R.font.f, weight = FontWeight.Medium))

val serifFamily: FontFamily = FontFamily(
    FontWithCustomFallbacks(
        "PublicoMedium",
        listOf(FontWithCustomFallbacks.Family(com.syrerex.common.ui.R.font.g)),
        FontFamily.Serif.name,
    ),
)

// The names the widgets and screens use for the families above.
val primaryFontFamily: FontFamily = condensedBoldFamily
/**
 * The aliases share instances: primary and bold are both condensedBoldFamily, secondary and light
 * are both condensedFamily, and the two app names are both regularFamily. Retargeting one base
 * family therefore moves every alias built on it.
 */
val secondaryFontFamily: FontFamily = condensedFamily
val boldFontFamily: FontFamily = condensedBoldFamily
val lightFontFamily: FontFamily = condensedFamily
val headlineFontFamily: FontFamily = serifFamily
val appFontFamily: FontFamily = regularFamily
val appFontRegular: FontFamily = regularFamily
