/*
 * Draws a single horizontal line using a DividerPaint built with a 1 dp stroke width. The line
 * runs from startX to the view's width minus endInset, at half the stroke height, so it sits
 * centered in the view's height. The view measures itself as the full display width and one stroke
 * tall.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View


class DashedDivider(context: Context, attrs: AttributeSet?): View(context, attrs, 0) {
    /**
     * One dp converted to pixels, for example 3 px at a density of 3.
     */
    private val strokeWidth: Float = dp(1)
    private val centerY: Float = strokeWidth / 2
    private var startX: Float = dp(0)
    private var endInset: Float = dp(0)

    /**
     * The paint is constructed with the same stroke width the view uses for its height.
     */
    private val dashPaint: DividerPaint = DividerPaint(context, strokeWidth)
    private val path: Path = Path()

    // Converts a value in dp to pixels for the current display
    private fun dp(value: Number): Float {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), displayMetrics)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val endX = width - endInset
        path.moveTo(startX, centerY)
        path.lineTo(endX, centerY)
        canvas?.drawPath(path, dashPaint)
    }

    /**
     * Ignores the parent's measure specs. Width is always the display width, and height is the
     * stroke width truncated to Int, for example 2.625 becomes 2.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        setMeasuredDimension(screenWidth, strokeWidth.toInt())
    }

}
