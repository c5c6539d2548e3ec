/*
 * Colors an arc with a sweep gradient centered on the arc, rotated so the first color starts at 12
 * o'clock. The shader is cached against the last arc bounds and rebuilt only when those bounds
 * differ.
 */
package com.zensaro.common.widgets.donut.drawing.arc

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient

class GradientArcStyle(
    private val mGradientColors: IntArray,
    private val mGradientPositions: FloatArray
) : ArcPiece.ArcStyle {

    // Remember bounds and regenerate gradient if size changes
    private val lastBounds = RectF()
    private var cachedShader: Shader? = null

    /**
     * Create a color gradient shader that starts the colors at the given times at the 12 o'clock position
     */
    private fun createSweepShader(
        cx: Float,
        cy: Float,
        colors: IntArray,
        colorPositions: FloatArray
    ): Shader {

        return SweepGradient(cx, cy, colors, colorPositions).also { shader ->
            val arcStartRotationMatrix = Matrix()
            // SweepGradient begins at 3 o'clock; turning it 270 degrees about the center moves
            // position 0 to 12 o'clock, matching ArcPiece's 270f + start angles.
            arcStartRotationMatrix.preRotate(270f, cx, cy)
            shader.setLocalMatrix(arcStartRotationMatrix)
        }
    }

    override fun applyStyle(arcBounds: RectF, arcPaint: Paint) {
        // RectF equality compares all four edges, so a moved arc of the same size also gets a new
        // shader.
        if (cachedShader == null || lastBounds != arcBounds) {

            lastBounds.set(arcBounds)

            val newShader = createSweepShader(
                lastBounds.centerX(),
                lastBounds.centerY(),
                mGradientColors,
                mGradientPositions
            )
            cachedShader = newShader
            arcPaint.shader = newShader

        }
    }
}
