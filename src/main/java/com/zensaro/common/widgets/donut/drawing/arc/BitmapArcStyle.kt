/*
 * Styles an arc by painting its stroke with a bitmap instead of a flat color.
 */
package com.zensaro.common.widgets.donut.drawing.arc

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

class BitmapArcStyle(
    bitmap: Bitmap
) : ArcPiece.ArcStyle {

    /**
     * Built once per style; CLAMP repeats the edge pixels beyond the bitmap.
     */
    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

    override fun applyStyle(arcBounds: RectF, arcPaint: Paint) {
        // arcBounds is not used, so the bitmap stays anchored at the canvas origin wherever the
        // arc sits.
        arcPaint.shader = shader
    }
}
