/*
 * Styles an arc with one flat color; the arc bounds play no part in it.
 */
package com.zensaro.common.widgets.donut.drawing.arc

import android.graphics.Paint
import android.graphics.RectF

class SolidArcStyle(private val mColor: Int) : ArcPiece.ArcStyle {
    override fun applyStyle(arcBounds: RectF, arcPaint: Paint) {
        arcPaint.color = mColor
    }
}
