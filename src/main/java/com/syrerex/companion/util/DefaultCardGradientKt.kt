/*
 * Provides card background and border modifiers that depend on the theme. Dark theme gets a
 * multi-stop blue gradient background and a gradient border. Light theme gets a coral fade and no
 * border.
 */
package com.syrerex.companion.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.coral
import com.syrerex.common.theme.fogBlue
import com.syrerex.common.theme.mistBlue
import com.syrerex.common.theme.paleBlue
import com.syrerex.common.theme.translucentWhite

/**
 * Four evenly spaced colors put stops at 0, 1/3, 2/3 and 1, so only the top third fades in from
 * transparent and the rest stays solid coral.
 */
private val solidBrush = Brush.verticalGradient(
    listOf(
        Color.Transparent,
        coral,
        coral,
        coral
    )
)

/**
 * Past 0.880 the brush holds fogBlue down to the bottom edge.
 */
private val stopGradientBrush = Brush.verticalGradient(
    0.00f to translucentWhite,
    0.20f to paleBlue,
    0.705f to mistBlue,
    0.880f to fogBlue
)

private val borderGradientBrush = Brush.verticalGradient(
    colors = listOf(
        Color(0x80D9D9D9),
        Color(0x26D9D9D9),
    )
)

@Composable
fun Modifier.defaultCardBorder(
    width: Dp = 0.5.dp,
    shape: Shape,
): Modifier {
    // In light theme the receiver comes back unchanged, so no border is added.
    return if (CommonTheme.useDarkTheme()) {
        this.border(width, borderGradientBrush, shape)
    } else {
        this
    }
}

@Composable
fun Modifier.defaultCardGradient(shape: Shape): Modifier {
    return this.background(if(CommonTheme.useDarkTheme()) stopGradientBrush else solidBrush, shape)
}

@Composable
fun Modifier.defaultCardGradient(): Modifier {
    return defaultCardGradient(RectangleShape)
}
