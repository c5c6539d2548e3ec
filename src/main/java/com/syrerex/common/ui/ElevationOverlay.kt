/*
 * Tints surfaces by elevation. The default overlay is reached through a static composition local,
 * and when the theme colors are not light and the elevation is positive, it composites a
 * translucent content color over the background. The overlay's alpha grows with the natural log of
 * the elevation in dp.
 */
package com.syrerex.common.ui

import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import kotlin.math.ln

interface ElevationOverlay {

    @Composable
    fun apply(
        backgroundColor: Color,
        elevation: Dp
    ): Color
}

/**
 * Reads CommonTheme.colors on each call, so the result follows the current theme.
 */
private object DefaultElevationOverlay : ElevationOverlay {
    @Composable
    override fun apply(
        backgroundColor: Color,
        elevation: Dp
    ): Color {

        val isDarkMaterialSurface = CommonTheme.colors.isLight.not()

        // A zero or negative elevation, or a light theme, returns the background unchanged.
        return if (elevation > 0.dp && isDarkMaterialSurface) {
            val surfaceAppColor = calculateForegroundColor(backgroundColor, elevation)
            surfaceAppColor.compositeOver(backgroundColor)
        } else {
            backgroundColor
        }
    }
}

/**
 * Because this local is static, providing a different overlay recomposes the whole subtree below
 * the provider, not only the readers.
 */
val LocalElevationOverlay: ProvidableCompositionLocal<ElevationOverlay> =
    staticCompositionLocalOf<ElevationOverlay> { DefaultElevationOverlay }

private val LocalAbsoluteElevation = compositionLocalOf { 0.dp }

/** Content color for [backgroundColor] with an alpha that grows logarithmically with [elevation]. */
@Composable
private fun calculateForegroundColor(
    backgroundColor: Color,
    elevation: Dp,
): Color {
    // At 1 dp, ln 2 ≈ 0.693 gives (3.12 + 2) / 100 ≈ 0.051. At 24 dp, ln 25 ≈ 3.219 gives (14.49 +
    // 2) / 100 ≈ 0.165.
    val alpha = ((ln(elevation.value + 1) * 4.5f) + 2f) / 100f
    return contentColorFor(backgroundColor).copy(alpha = alpha)
}
