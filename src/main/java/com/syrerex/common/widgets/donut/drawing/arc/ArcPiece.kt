package com.syrerex.common.widgets.donut.drawing.arc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.syrerex.common.widgets.donut.drawing.PieceDrawable
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Draws an individual piece as a single rounded arc between the start and end angle it is drawn with.
 *
 * When enabled, a shadow is drawn at the start cap of the first piece and at the end cap of the last
 * piece.  These shadows are generated using ArcPiece.renderCapShadow.
 */
@Suppress("unused")
class ArcPiece(
    strokeWidth: Float,
    shadowColor: Int,
    shadowRadius: Float,
    castStartCapShadow: Boolean,
    castEndCapShadow: Boolean,
    mArcStyle: ArcStyle?,
) : PieceDrawable.Piece {

    private val arcStyle: ArcStyle? = mArcStyle
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds: RectF = RectF()
    private val matrix: Matrix = Matrix()

    init {
        setStrokePaint(paint, strokeWidth)

        paint.isDither = true
    }

    private val shadowColor: Int = shadowColor
    private val shadowRadius: Float = shadowRadius
    private val castStartCapShadow: Boolean = castStartCapShadow
    private val castEndCapShadow: Boolean = castEndCapShadow

    constructor(strokeWidth: Float, arcStyle: ArcStyle?) :
            this(strokeWidth, 0, 0f, false, false, arcStyle)


    private class CapShadow(
        val bitmap: Bitmap,
        val capCenterX: Float,
        val capCenterY: Float
    )

    private var startCapShadow: CapShadow? = null
    private var endCapShadow: CapShadow? = null
    private var capAngle = 0f

    override fun setBounds(drawableBounds: Rect) {
        val width = drawableBounds.width().toFloat()
        val height = drawableBounds.height().toFloat()
        val strokeWidth = paint.strokeWidth
        // Example: 200x100 bounds and stroke 20 give r = (100 - 20) / 2 = 40, so the stroke's
        // outer edge meets the shorter side.
        val r = calcRadius(width, height, strokeWidth)
        val cx = drawableBounds.exactCenterX()
        val cy = drawableBounds.exactCenterY()

        // Indexed set on RectF is set(left, top, right, bottom): a square of side 2r centred in
        // the bounds.
        arcBounds[cx - r, cy - r, cx + r] = cy + r
        // The angle subtended by one pixel at radius r; for r = 40 it is about 1.43 degrees. For r
        // below 1, asin gets a value above 1, capAngle is NaN, and every sweep draws as an arc.
        capAngle = Math.toDegrees(asin((1 / r).toDouble())).toFloat()

        // Negative dx pushes the shadow toward lower angles, beyond the start cap. The end cap
        // uses positive dx.
        startCapShadow = if (castStartCapShadow) renderCapShadow(
            shadowColor,
            shadowRadius,
            -shadowRadius,
            0f,
            strokeWidth,
            r,
            capAngle,
            false
        ) else null

        endCapShadow = if (castEndCapShadow) renderCapShadow(
            shadowColor,
            shadowRadius,
            shadowRadius,
            0f,
            strokeWidth,
            r,
            capAngle,
            true
        ) else null

        // Applied after arcBounds is updated, because the gradient style centres on it.
        arcStyle?.applyTo(arcBounds, paint)
    }

    override fun draw2(
        canvas: Canvas,
        startAngle: Float,
        endAngle: Float,
        isFirst: Boolean,
        isLast: Boolean
    ) {
        // Shadows are drawn before the arc so the arc paints over them.
        if (isFirst) {
            startCapShadow?.let {
                positionMatrix(matrix, it, arcBounds, startAngle)
                canvas.drawBitmap(it.bitmap, matrix, null)
            }
        }
        if (isLast) {
            endCapShadow?.let {
                positionMatrix(matrix, it, arcBounds, endAngle)
                canvas.drawBitmap(it.bitmap, matrix, null)
            }
        }
        // draw some arc!
        val sweep = endAngle - startAngle
        // This also covers zero and negative sweeps.
        if (sweep <= capAngle) {
            // too short for an arc, only the rounded cap is drawn as a point
            val arcAngle = Math.toRadians(startAngle.toDouble())
            // Angles run clockwise from the top: 90 degrees gives the rightmost point.
            val r = arcBounds.right - arcBounds.centerX()
            canvas.drawPoint(
                arcBounds.centerX() + r * sin(arcAngle).toFloat(),
                arcBounds.centerY() - r * cos(arcAngle).toFloat(),
                paint
            )
        } else {
            // The +270 moves angle 0 to the top of the arc bounds.
            canvas.drawArc(arcBounds, 270f + startAngle, sweep, false, paint)
        }
    }

    interface ArcStyle {
        fun applyTo(arcBounds: RectF, arcPaint: Paint)
    }

    companion object {
        private fun calcRadius(width: Float, height: Float, strokeWidth: Float): Float {
            return (min(width, height) - strokeWidth) / 2f
        }

        /**
         * Renders the shadow of a rounded arc cap into a bitmap, together with the position of the cap's
         * center within that bitmap.  Returns null when there is no shadow to draw.
         */
        private fun renderCapShadow(
            shadowColor: Int,
            shadowRadius: Float,
            shadowDx: Float,
            shadowDy: Float,
            capSize: Float,
            arcRadius: Float,
            minSweepAngle: Float,
            isEndCap: Boolean
        ): CapShadow? {
            // Also returns null for a NaN radius, and for colour 0 (fully transparent).
            if (!(shadowRadius > 0f) || shadowColor == 0) return null

            val capRadius = capSize / 2f
            // The cap centre is inset by the blur radius plus any negative offset, so the shadow
            // is not clipped at the bitmap's left or top edge.
            var cx: Float = shadowRadius + capRadius
            if (shadowDx < 0f) {
                cx += abs(shadowDx)
            }
            var cy: Float = shadowRadius + capRadius
            if (shadowDy < 0f) {
                cy += abs(shadowDy)
            }

            // Example: stroke 20, shadowRadius 6, dx -6 gives capRadius 10, cx 22, cy 16 and a 38x32
            // bitmap.
            val shadowSize = 2f * shadowRadius + capSize

            val width = Math.round(abs(shadowDx) + shadowSize)
            val height = Math.round(abs(shadowDy) + shadowSize)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)

            canvas.drawCircle(cx, cy, capRadius - 1f, paint)

            // poke a hole in the shadow which will "shadow" the arc leaving the rounded caps
            paint.clearShadowLayer()
            // The arc centre is arcRadius below the cap, putting the cap at the top (angle 0) of an arc
            // the size of the real one.
            val arcCenterY = cy + arcRadius

            // DST_OUT erases wherever it paints. It clears the shadow inside the ring, beyond its
            // outer edge, and under the arc body.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            canvas.drawCircle(cx, arcCenterY, arcRadius - capRadius, paint)
            setStrokePaint(paint, (cy - capRadius) * 2f)
            canvas.drawCircle(cx, arcCenterY, arcRadius + capRadius + (cy - capRadius), paint)

            val oval = RectF(cx - arcRadius, arcCenterY - arcRadius, cx + arcRadius, arcCenterY + arcRadius)

            val startAngle: Float
            val sweepAngle: Float

            // The end cap's arc body lies counterclockwise of it, so the end cap erases backward.
            if (isEndCap) {
                startAngle = 270f - minSweepAngle
                sweepAngle = -90f
            } else {
                startAngle = 270f + minSweepAngle
                sweepAngle = 90f
            }

            paint.strokeWidth = capSize
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint)

            return CapShadow(bitmap, cx, cy)
        }


        private fun positionMatrix(
            matrix: Matrix,
            capShadow: CapShadow,
            arcBounds: RectF,
            arcAngle: Float
        ) {
            // The bitmap was drawn with its cap at the top. Translating the cap centre onto the
            // arc point and then rotating about it by arcAngle places the cap at that angle.
            val arcRadius = arcBounds.width() / 2
            val arcAngleR = Math.toRadians(arcAngle.toDouble())
            val x = arcBounds.centerX() + arcRadius * sin(arcAngleR).toFloat()
            val y = arcBounds.centerY() - arcRadius * cos(arcAngleR).toFloat()

            val dx = x - capShadow.capCenterX
            val dy = y - capShadow.capCenterY

            // The same matrix serves both caps, so it must start from identity.
            matrix.reset()
            matrix.postTranslate(dx, dy)
            matrix.postRotate(arcAngle, x, y)
        }

        /**
         * Round caps make drawPoint render a disc and round both arc ends.
         */
        private fun setStrokePaint(paint: Paint, strokeWidth: Float) {
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeWidth = strokeWidth
        }
    }
}
