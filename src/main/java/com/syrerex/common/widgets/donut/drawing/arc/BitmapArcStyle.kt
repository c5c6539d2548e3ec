/*
 * Shades the arc with a bitmap whose edge pixels extend past the image; the arc bounds are ignored
 * and no matrix fits the bitmap to them.
 */
package com.syrerex.common.widgets.donut.drawing.arc

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

@Suppress("unused")
class BitmapArcStyle(bitmap: Bitmap): ArcPiece.ArcStyle {
    private val shader: BitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    override fun applyTo(arcBounds: RectF, arcPaint: Paint) {
        arcPaint.shader = shader
    }
}
