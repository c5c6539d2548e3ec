/*
 * Clips its children to its own bounds with the top corners rounded by 10dp and square bottom
 * corners, and rebuilds the clip path on each size change.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

/**
 * FrameLayout that clips its content to rounded top corners.
 */
class TopRoundedContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private lateinit var clipPath: Path

    /**
     * Clips only the drawing of the children, and needs onSizeChanged to have set clipPath before
     * the first draw.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first four entries are the x and y radii of the top-left and top-right corners, so
        // at density 2 they are 20 px. The bottom corners stay at 0.
        val radius = FloatArray(8) { i ->
            if (i < 4) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
            } else {
                0f
            }
        }
        clipPath = Path()
            .apply { addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, Path.Direction.CW) }
            .apply { close() }
    }
}
