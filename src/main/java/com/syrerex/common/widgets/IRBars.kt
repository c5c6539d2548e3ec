/*
 * Draws two-bar indicators for an IRIntensity value on Compose canvases. IRBar paints a static bar
 * with an optional glow, IRBarInProgress pulses a bar's colour between white and cloud, and the
 * public IRBars overloads place two bars side by side in a Row. Both bar kinds draw through
 * drawBar, which insets the bar by a quarter of barSpacing. drawGlow fills the whole canvas, so
 * its glow shows in that margin around the bar.
 */
package com.syrerex.common.widgets

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.cloud
import com.syrerex.common.theme.white
import com.syrerex.model.IRIntensity

/**
 * Serves as the bar height passed to size and, quartered, as drawBar's inset: 8.dp gives a 2.dp
 * margin on each side, leaving 4.dp of visible bar height.
 */
private val barSpacing = 8.dp
@Composable
private fun IRBar(isOn: Boolean, modifier: Modifier) {
    Canvas(modifier = modifier) {
        if (isOn) {
            // The glow is painted first so the bar drawn after it covers the glow's centre.
            drawGlow()
        }
        val barColor = if (isOn) cloud else white
        drawBar(barColor)
    }
}

@Composable
private fun IRBarInProgress(modifier: Modifier) {
    val infiniteTransition =
        rememberInfiniteTransition(label = "infinite transition")

    // Reverse mode runs white to cloud over 1000 ms and then back, so one full pulse takes 2
    // seconds.
    val color by infiniteTransition.animateColor(
        initialValue = white,
        targetValue = cloud,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "color"
    )

    Canvas(modifier = modifier) { drawBar(color) }
}

@Composable
fun IRBars(
    modifier: Modifier, barWidth: Dp, isHigh: Boolean,
    isMedium: Boolean, irIntensity: IRIntensity
) {
    Row(
        modifier = modifier.height(barWidth)
    ) {
        // Pulsing bars appear only when isHigh is true and isMedium is false. In that case the
        // second bar always pulses, and the first pulses for HIGH and stays unlit otherwise.
        if (isHigh && !isMedium) {
            if (irIntensity == IRIntensity.HIGH) {
                IRBarInProgress(modifier.size(barWidth, barSpacing))
            } else {
                IRBar(false, modifier.size(barWidth, barSpacing))
            }
            IRBarInProgress(modifier.size(barWidth, barSpacing))
        } else {
            // Static case: HIGH lights both bars, any other non-OFF value lights only the second,
            // and OFF lights neither.
            IRBar(irIntensity == IRIntensity.HIGH, modifier.size(barWidth, barSpacing))
            IRBar(irIntensity != IRIntensity.OFF, modifier.size(barWidth, barSpacing))
        }
    }
}

@Composable
fun IRBars(
    irIntensity: IRIntensity,
    modifier: Modifier,
    width: Dp,
    height: Dp
) {
    // The caller's modifier is applied to each bar, not to the Row.
    Row(modifier = Modifier) {
        IRBar(irIntensity == IRIntensity.HIGH, modifier.size(width, height))
        IRBar(irIntensity != IRIntensity.OFF, modifier.size(width, height))
    }
}

@Composable
fun IRBars(modifier: Modifier, barWidth: Dp, irIntensity: IRIntensity) {
    // Setting both isHigh and isMedium to true always selects the static branch, so this overload
    // never animates.
    IRBars(
        modifier = modifier,
        barWidth = barWidth,
        isHigh = true,
        isMedium = true,
        irIntensity = irIntensity
    )
}

// Fills with a fully transparent color so only the paint's shadow layer shows, as a glow.
private fun DrawScope.drawGlow(
    color: Color = cloud,
    alpha: Float = 0.6f,
    cornersRadius: Dp = 4.dp,
    shadowBlurRadius: Dp = 2.dp
) {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val barColor =
        color.copy(alpha = 0f).toArgb()
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = barColor
    // Zero x and y offsets centre the shadow on the rectangle, so the glow spreads evenly by the
    // blur radius, 2.dp by default, on every side.
    frameworkPaint.setShadowLayer(
        shadowBlurRadius.toPx(),
        0f,
        0f,
        shadowColor
    )
    // The shadow layer is set on the platform Paint, so the rectangle is drawn with a canvas call
    // that accepts that Paint, and it spans the full canvas.
    drawContext.canvas.drawRoundRect(
        0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint
    )
}

private fun DrawScope.drawBar(color: Color) {
    // For a 40×8 dp canvas this places a 36×4 dp bar at (2.dp, 2.dp).
    val inset = (barSpacing / 4).toPx()
    val glowPadding = (barSpacing / 4).toPx()
    val topLeft = Offset(x = inset, y = glowPadding)
    val barSize = Size(size.width - inset * 2, size.height - glowPadding * 2)
    // CornerRadius(10f) is in pixels, not dp, so the rounding changes with screen density.
    drawRoundRect(
        color = color,
        topLeft = topLeft,
        size = barSize,
        cornerRadius = CornerRadius(10f),
    )
    // vertical sheen over the bar, fading out towards the bottom
    drawRoundRect(
        brush = Brush.verticalGradient(
            0f to Color.White.copy(alpha = 0.52f),
            0.5f to Color.White,
            1f to Color.White.copy(alpha = 0f),
            startY = glowPadding,
            endY = size.height - glowPadding
        ),
        topLeft = topLeft,
        size = barSize,
        cornerRadius = CornerRadius(10f),
        alpha = 0.3f
    )
}
