/*
 * Sets one solid paint color on the arc and ignores the bounds.
 */
package com.syrerex.common.widgets.donut.drawing.arc

import android.graphics.Paint
import android.graphics.RectF

@Suppress("unused")
class SolidArcStyle(mColor: Int) : ArcPiece.ArcStyle {
    private val color: Int = mColor

    override fun applyTo(arcBounds: RectF, arcPaint: Paint) {
        arcPaint.color = color
    }
}
