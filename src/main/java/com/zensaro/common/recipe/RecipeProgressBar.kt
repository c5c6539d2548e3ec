/*
 * Draws a horizontal progress track on a Compose Canvas: a full-width muted bar, then either one
 * filled bar up to the current value, or an active bar up to a separate step plus a dot at the
 * current value. RecipeProgressBar picks the case and passes the shared canvas to drawBar and
 * drawMarker. Both map a count to x as width * count / max. Later draws paint over earlier ones,
 * so the muted track must be drawn first.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.ProgressBarActive
import com.zensaro.common.theme.ProgressBarMuted
import com.zensaro.common.ui.R

import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Also gives accessibility services the current and maximum values as a state description.
 * maxValue must be nonzero, because every x position divides by it.
 */
@Composable
fun RecipeProgressBar(
    currentVal: Int, // between 0 - max
    active: Int, // if not negative, the active region ends at this step; negative means no active region
    maxValue: Int, // max value of the range. Range is considered to be from 0 to max
    modifier: Modifier,
    color: Color = CommonTheme.colors.progressBar
) {
    val mutedColor = ProgressBarMuted
    val activeColor = ProgressBarActive
    logger.i { "RecipeProgressBar(curr:$currentVal, active:$active, max:$maxValue)" }

    val context = LocalContext.current

    val progressBarModifier = modifier
        .height(10.dp)
        .semantics {
            stateDescription = context.getString(R.string.progress_value_of, currentVal, maxValue)
        }

    Canvas(
        modifier = progressBarModifier,
    ) {
        val paintingContext = drawContext.canvas

        // the bar
        drawBar(mutedColor, maxValue, maxValue, paintingContext)

        // Example from the previews: (25, 50, 100) takes the last branch, so the active color
        // fills half the width and the marker sits at a quarter.
        if (active < 0) {
            // Single color bar when active is negative
            drawBar(color, currentVal, maxValue, paintingContext)
        } else if (active == currentVal) {
            // Both bars are the same count
            drawBar(color, currentVal, maxValue, paintingContext)
        } else {
            // completion region
            drawBar(activeColor, active, maxValue, paintingContext)
            // current position marker
            drawMarker(color, currentVal, maxValue, paintingContext)
        }
    }
}

/**
 * Fills from the left edge (xStart works out to 0) to width * count / max, and adds an oval half a
 * line wide at each end, so the 6dp bar gets rounded caps that reach lineHalf past both ends. For
 * a 200px canvas and a count of 25 of 100, lineRight is 50px.
 */
private fun DrawScope.drawBar(
    color: Color,
    currentCount: Int,
    maxCount: Int,
    canvas: Canvas
) {
    val lineWidth = 6.dp
    val lineWidthPx = lineWidth.toPx()
    val xStart = center.x - size.width / 2f
    val yBar = center.y
    val lineHalf = lineWidthPx / 2
    val top = yBar - lineHalf

    val paint = Paint()
    paint.color = color

    // Calculate the actual position based on current count
    val lineRight = size.width * currentCount / maxCount + xStart
    val bottom = lineWidthPx + top

    // rounded caps at both ends of the filled region
    canvas.drawOval(
        left = xStart - lineHalf,
        top = top,
        right = xStart + lineHalf,
        bottom = bottom,
        paint = paint,
    )

    canvas.drawRect(
        left = xStart,
        top = top,
        right = lineRight,
        bottom = bottom,
        paint = paint,
    )

    canvas.drawOval(
        left = lineRight - lineHalf,
        top = top,
        right = lineRight + lineHalf,
        bottom = bottom,
        paint = paint,
    )
}

private fun DrawScope.drawMarker(
    color: Color,
    currentCount: Int,
    maxCount: Int,
    canvas: Canvas
) {
    val slashSize = 7.dp
    val slashSizePx = slashSize.toPx()
    val xStart = center.x - size.width / 2f

    // marker
    val visibleCenterPx = size.width * currentCount / maxCount + xStart
    // Passes an eighth of the canvas height as the dot radius.
    drawSlash(visibleCenterPx, center.y, slashSizePx, size.height / 8, color, canvas)
}

private fun drawSlash(
    centerX: Float,
    centerY: Float,
    length: Float,
    width: Float,
    slashColor: Color,
    canvas: Canvas
) {
    val slashPaint = Paint()
    slashPaint.color = slashColor

    // The translate and 45 degree rotation apply only between save and restore, so they do not
    // affect later draws on the shared canvas. Rotating (-length/2, length/2) by 45 degrees gives
    // (-length/√2, 0), so the dot sits on the bar axis about 0.71 × length (about 4.95dp for 7dp)
    // left of centerX.
    canvas.save()
    canvas.translate(centerX, centerY)
    canvas.rotate(45f)
    canvas.drawCircle(
        center = Offset(-length / 2, length / 2),
        radius = width,
        paint = slashPaint,
    )
    canvas.restore()
}

@Preview
@Composable
private fun ProgressBarLightPreview() {
    ProgressBarPreview(false)
}

@Preview
@Composable
private fun ProgressBarDarkPreview() {
    ProgressBarPreview(true)
}

@Composable
private fun ProgressBarPreview(darkMode: Boolean) {
    val modifier = Modifier.fillMaxWidth().height(20.dp)
    CommonTheme(darkMode) {
        Surface {
            Column(Modifier.size(200.dp, 100.dp).padding(10.dp)) {
                // One row per branch: no active region, active equal to current, marker before the
                // active end, and marker past it.
                RecipeProgressBar(50, -1, 100, modifier)
                RecipeProgressBar(50, 50, 100, modifier)
                RecipeProgressBar(25, 50, 100, modifier)
                RecipeProgressBar(75, 50, 100, modifier)
            }
        }
    }
}
