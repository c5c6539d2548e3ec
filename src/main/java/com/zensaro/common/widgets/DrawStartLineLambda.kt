/*
 * Draws a vertical stroke of the given color and dp width down the left edge of the drawing area,
 * as a reusable draw callback.
 */
package com.zensaro.common.widgets

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class DrawStartLineLambda(private val width: Dp, private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with (drawScope) {
            val widthInPx = width.toPx()
            // The stroke is centred on x = 0, so roughly half its width falls outside the left
            // edge.
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(0f, size.height),
                strokeWidth = widthInPx
            )
        }
    }
}
