/*
 * Wraps Material3's LinearProgressIndicator using theme-based defaults. The bar uses the theme's
 * primary color, and the track defaults to that color at 24% alpha, so passing only `color` also
 * recolours the track. There is no gap between bar and track, and no stop indicator is drawn.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LinearProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = CommonTheme.colors.primary,
    trackColor: Color = color.copy(alpha = 0.24f),
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
    gapSize: Dp = 0.dp,
    drawStopIndicator: DrawScope.() -> Unit = {},
) {
    // Progress is passed as a lambda that returns the value captured at this recomposition, so the
    // bar updates only when the caller recomposes with a new value.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = strokeCap,
        gapSize = gapSize,
        drawStopIndicator = drawStopIndicator
    )
}
