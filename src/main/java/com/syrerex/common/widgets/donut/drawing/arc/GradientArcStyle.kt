/*
 * Colors the arc with a sweep gradient centered on the arc bounds; the shader is rebuilt and set
 * on the paint only on first use or when the bounds differ from the cached copy.
 */
package com.syrerex.common.widgets.donut.drawing.arc

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient

@Suppress("unused")
class GradientArcStyle(mGradientColors: IntArray, mGradientPositions: FloatArray) : ArcPiece.ArcStyle {
    private var shader: Shader? = null
    private val colors: IntArray = mGradientColors
    private val colorPositions: FloatArray = mGradientPositions
    private val bounds = RectF()

    private fun createShader(cx: Float, cy: Float, colors: IntArray, colorPositions: FloatArray?): Shader {
        val shader = SweepGradient(cx, cy, colors, colorPositions)
        val matrix = Matrix()
        // SweepGradient starts at 3 o'clock; rotating 270 degrees moves it to the top, matching
        // ArcPiece's zero angle.
        matrix.preRotate(270f, cx, cy)
        shader.setLocalMatrix(matrix)
        return shader
    }

    override fun applyTo(arcBounds: RectF, arcPaint: Paint) {
        if (shader == null || bounds != arcBounds) {
            bounds.set(arcBounds)
            shader = createShader(bounds.centerX(), bounds.centerY(), colors, colorPositions)
            arcPaint.shader = shader
        }
    }
}
