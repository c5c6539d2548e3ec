package com.syrerex.common.recipe

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.olive
import com.syrerex.common.theme.smoke
import com.syrerex.common.ui.R
import androidx.compose.ui.graphics.Canvas as GraphicsCanvas

private val logger = logging()

/**
 * Draws a horizontal progress bar on top of a full-width track.
 *
 * `curr` is the current step, `active` the step reached before and `max` the number of steps.
 * When `active` is negative or equals `curr`, the bar is filled up to `curr` with [color].
 * Otherwise it is filled up to `active` in olive and an indicator in [color] marks `curr`.
 */
@Composable
fun RecipeProgressBar(
  curr: Int,
  active: Int,
  max: Int,
  modifier: Modifier,
  color: Color = CommonTheme.colors.primary,
) {
  logger.verbose { "RecipeProgressBar(curr:$curr, active:$active, max:$max)" }
  val background = smoke
  val secondary = olive
  val resources = LocalContext.current
  Canvas(
    modifier =
      modifier.height(10.dp).semantics(
        mergeDescendants = false,
        properties = {
          // Provide a custom progress indicator description for screen readers.
          contentDescription = resources.getString(R.string.recipe_progress_description, curr, max)
        },
      ),
  ) {
    // Draw order matters: the track goes first so every later fill paints over it.
    val canvas = drawContext.canvas
    // Full track in the background color.
    drawBar(background, max, max, canvas)
    // A negative active and an active equal to curr both draw the same fill up to curr.
    if (active < 0) { // no active step.
      drawBar(color, curr, max, canvas)
    } else if (active == curr) { // case when `curr` = `active`.
      drawBar(color, curr, max, canvas)
    } else {
      // The olive fill is drawn before the indicator so the indicator stays visible on top of it.
      drawBar(secondary, active, max, canvas)
      drawIndicator(color, curr, max, canvas)
    }
  }
}

// Draws a bar with round caps from the left edge up to `value` / `maxValue` of the width.
private fun DrawScope.drawBar(color: Color, value: Int, maxValue: Int, canvas: GraphicsCanvas) {
  val barHeight = 6.dp.toPx()
  // This is always the left edge, since center.x is half the width: a 200px width gives 100 - 100
  // = 0.
  val cx = center.x - size.width / 2f
  val cy = center.y
  val capRadius = barHeight / 2
  val top = cy - capRadius
  val mPaint = Paint()
  mPaint.color = color
  // Right end of the filled part.
  val startX = cx + size.width * value / maxValue
  // The cap is centered on the left edge, so half of it lies left of x = 0.
  canvas.drawOval(
    cx - capRadius,
    top,
    cx + capRadius,
    top + barHeight,
    mPaint,
  ) // Begin cap
  // With a 200px width, value 25 and max 100, the body ends at 50px. maxValue must be nonzero, or
  // startX becomes infinite or NaN.
  canvas.drawRect(cx, top, startX, top + barHeight, mPaint) // body
  canvas.drawOval(
    startX - capRadius,
    top,
    startX + capRadius,
    top + barHeight,
    mPaint,
  ) // end cap
}

// Draws a circle in the canvas translated to (xc, yc) and rotated by 45 degrees.
private fun rotateCanvas(xc: Float, yc: Float, size: Float, radius: Float, color: Color, canvas: GraphicsCanvas) {
  val p = Paint()
  p.color = color
  // save and restore keep the translate and rotate from affecting later draws on the shared
  // canvas.
  canvas.save()
  canvas.translate(xc, yc)
  canvas.rotate(45f)
  val half = size / 2
  // After the 45° turn, (-half, half) lands at (-half·√2, 0). The dot stays on the center line,
  // about 4.95dp left of xc when size is 7dp.
  canvas.drawCircle(Offset(-half, half), radius, p)
  canvas.restore()
}

private fun DrawScope.drawIndicator(color: Color, value: Int, maxValue: Int, canvas: GraphicsCanvas) {
  val barHeight = 7.dp.toPx()

  val cx = center.x - size.width / 2f

  // Calculates the current icon position for the line progress indicator.
  val iconPosition = cx + size.width * value / maxValue

  rotateCanvas(
    xc = iconPosition,
    yc = center.y,
    size = barHeight,
    radius = size.minDimension / 8,
    color = color,
    canvas = canvas,
  )
}
