package com.zensaro.common.widgets.donut.drawing.arc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.zensaro.common.widgets.donut.drawing.PieceDrawable
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import support.DrawHook

/**
 * [PieceDrawable.Piece] that allows control over the shape and styling of arc followed by a PieceDrawable
 */
class ArcPiece(
    strokeWidth: Float,
    private val shadowColor: Int,
    private val shadowRadius: Float,
    private val castStartCapShadow: Boolean,
    private val castEndCapShadow: Boolean,
    private val mArcStyle: ArcStyle?
) : PieceDrawable.Piece {

    /**
     * Defines how the arc will be drawn for this [ArcPiece]
     */
    interface ArcStyle {
        /**
         * Called at the end of every applyBounds, after arcBounds is set. It may set the paint's
         * color or shader.
         */
        fun applyStyle(arcBounds: RectF, arcPaint: Paint)
    }

    companion object {

        /**
         * Half the stroke lies outside the radius, so the stroke width is removed from the
         * diameter. For example, 200x300 bounds with stroke 20 give (200 - 20) / 2 = 90.
         */
        private fun computeRadius(width: Float, height: Float, strokeWidth: Float) =
            (min(width, height) - strokeWidth) / 2f

        private fun setupStrokePaint(
            paint: Paint,
            strokeWidth: Float
        ) {
            paint.apply {
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                // Round caps stretch each arc end by half a stroke, which is why the cap shadows
                // are drawn separately.
                strokeCap = Paint.Cap.ROUND
                setStrokeWidth(strokeWidth)
            }
        }

        private fun createCapShadow(
            shadowColor: Int,
            shadowRadius: Float,
            shadowDx: Float,
            shadowDy: Float,
            capSize: Float,
            arcRadius: Float,
            minSweepAngle: Float,
            isEndCap: Boolean
        ): CapShadow? {

            // There is no shadow bitmap unless shadowRadius is positive and shadowColor is not 0.
            if (!(shadowRadius > 0 && shadowColor != 0)) return null
            // Canvas needs to be a minimum size and the drawing center has to be measured from the center,
            // so figure these out.

            // Center of the cap being drawn is in the middle of the bitmap horizontally,
            // and in the radial center of the circle vertically once padding for the shadow is factored in
            val capCenterX = capSize / 2f + shadowRadius + if (shadowDx < 0) abs(shadowDx) else 0f
            val capCenterY = capSize / 2f + shadowRadius + if (shadowDy < 0) abs(shadowDy) else 0f

            // Padding is added to know where to draw the circle to center shadow under the cap for blurring
            val width = capSize + 2f * shadowRadius + abs(shadowDx)
            val height = capSize + 2f * shadowRadius + abs(shadowDy)
            val bmpWidth = Math.round(width)
            val bmpHeight = Math.round(height)

            // Prepare bitmap and a canvas to draw on
            val shadowBmp =
                Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888)
            val shadowCanvas = Canvas(shadowBmp)

            // Create and render the shadow into the selected canvas
            val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                style = Paint.Style.FILL
            }

            // Draw the circle directly into the bitmap for the shadow, with the shadow aura
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            shadowCanvas.drawCircle(capCenterX, capCenterY, capSize / 2f - 1f, shadowPaint)

            // Punch out the stuff inside the radius of the arc
            shadowCanvas.drawCircle(
                capCenterX, capCenterY + arcRadius,
                arcRadius - capSize / 2f, shadowPaint.apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    clearShadowLayer()
                })

            // To cover for anti-aliasing and avoid a crisp line, also clear just outside the ring
            setupStrokePaint(shadowPaint,
                (capCenterY - capSize / 2f) * 2f)
            shadowCanvas.drawCircle(
                capCenterX,
                capCenterY + arcRadius,
                arcRadius + capSize / 2f + (capCenterY - capSize / 2f),
                shadowPaint
            )

            // Draw the cap portion of the shadow
            val topEdge = capCenterY + arcRadius - arcRadius
            val capbottomEdge = capCenterY + arcRadius + arcRadius
            val capLeftEdge = capCenterX - arcRadius
            val capRightEdge = capCenterX + arcRadius

            val startAngle: Float
            val sweepAngle: Float
            // 270 is 12 o'clock. Because the paint is still DST_OUT, this erases a quarter ring
            // starting capAngle past the cap, on the side where the arc body runs. That leaves
            // shadow only around the cap's outer end.
            if (isEndCap) {
                startAngle = 270f - minSweepAngle
                sweepAngle = -90f
            } else {
                startAngle = 270f + minSweepAngle
                sweepAngle = 90f
            }
            shadowPaint.apply {
                // A stroke as wide as the cap clears the full ring width.
                strokeWidth = capSize
            }
            shadowCanvas.drawArc(
                capLeftEdge, topEdge, capRightEdge, capbottomEdge, startAngle, sweepAngle, false,
                shadowPaint
            )

            // Use resulting bitmap as a quick repeatable inner arc draw
            return CapShadow(shadowBmp, capCenterX, capCenterY)
        }

        /**
         * Position [shadow] so that its cap center sits on the arc at angle [startAt], rotated to match
         */
        private fun positionCap(matrix: Matrix, shadow: CapShadow, arcBounds: RectF, startAt: Float) {

            val r = arcBounds.width() / 2
            // Establish cap location / rotation
            val startAngleRads = Math.toRadians(startAt.toDouble())
            // Angles run clockwise from 12 o'clock, so sin gives x and -cos gives y. For example,
            // startAt 90 lands at (centerX + r, centerY).
            var capCx = arcBounds.centerX() + sin(startAngleRads).toFloat() * r
            var capCy = arcBounds.centerY() - r * cos(startAngleRads).toFloat()

            // Move cap shadow center to arc center
            val dx = capCx - shadow.capCenterX
            val dy = capCy - shadow.capCenterY

            // Position and rotate for placement
            matrix.reset()
            matrix.postTranslate(dx, dy)
            matrix.postRotate(startAt, capCx, capCy)
        }
    }

    /**
     * Paint with which to draw this [ArcPiece]
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Cached bounding rectangle where the arc canvas is drawn
    private val arcBounds = RectF()

    // Matrix to re-use when positioning cap shadows
    private val matrix = Matrix()

    /**
     * Shadow assets for start and end of a set of drawn arcs
     */
    private class CapShadow(val bitmap: Bitmap, val capCenterX: Float, val capCenterY: Float)

    // Bitmap shadows to paint for the start of arc
    private var startCap: CapShadow? = null

    // Bitmap shadows to paint for the end of arc
    private var endCap: CapShadow? = null

    // Cached angle to determine when to paint stroke versus point
    private var capAngle: Float = 0f

    init {
        setupStrokePaint(paint, strokeWidth)
        paint.isDither = true
    }

    /**
     * Create a simple [ArcPiece] with no shadows
     */
    constructor(strokeWidth: Float, arcStyle: ArcStyle?): this(strokeWidth, Color.TRANSPARENT, 0f, false, false, arcStyle)

    /**
     * Measure the arc and create any cap shadows
     */
    override fun applyBounds(drawableBounds: Rect) {

        // Determine the overall drawing area and start an arc there
        val arcAreaWidth = drawableBounds.width().toFloat()
        val arcAreaHeight = drawableBounds.height().toFloat()

        // Stroke width is removed from the radius
        val strokeWidth = paint.strokeWidth

        // Draw smaller than edge of view's bounds to keep the rounded cap from cutting off
        val arcRadius = computeRadius(arcAreaWidth, arcAreaHeight, strokeWidth)

        // Draw centered on canvas
        val arcCenterX = drawableBounds.exactCenterX()
        val arcCenterY = drawableBounds.exactCenterY()
        arcBounds.set(
            arcCenterX - arcRadius, arcCenterY - arcRadius,
            arcCenterX + arcRadius, arcCenterY + arcRadius
        )

        // Figure min stroke / length to get from rounded end to at least paint one pixel
        capAngle = Math.toDegrees(asin((1f / arcRadius).toDouble())).toFloat()

        // Create a shadow for the start cap, if configured
        val startCap = if (!castStartCapShadow) {
            null
        } else {
            createCapShadow(
                shadowColor, shadowRadius,
                -shadowRadius, 0f,
                strokeWidth, arcRadius, capAngle, false
            )
        }

        this.startCap = startCap

        // Create a shadow for the end cap, if configured
        val endCap = if (!castEndCapShadow) {
            null
        } else {
            createCapShadow(
                shadowColor, shadowRadius,
                shadowRadius, 0f,
                strokeWidth, arcRadius, capAngle, true
            )
        }

        this.endCap = endCap

        // Let the style configure the paint for these bounds
        mArcStyle?.applyStyle(arcBounds, paint)
    }

    /**
     * Draw the arc onto the canvas
     */
    override fun drawPiece(
        canvas: Canvas,
        start: Float,
        end: Float,
        drawStartCap: Boolean,
        drawEndCap: Boolean
    ) {
        DrawHook()

        // Draw the caps if desired
        if (drawStartCap) startCap?.let { shadow ->
            // Position the cap bitmap where it should be drawn
            positionCap(matrix, shadow, arcBounds, start)
            // Draw the shadow portion
            canvas.drawBitmap(shadow.bitmap, matrix, null)
        }
        if (drawEndCap) endCap?.let { shadow ->
            // Position the cap based on the current sweep angle
            positionCap(matrix, shadow, arcBounds, end)
            // Draw the shadow portion
            canvas.drawBitmap(shadow.bitmap, matrix, null)
        }

        val arcSweep = end - start
        // A sweep of capAngle or less draws one point, which the round stroke cap renders as a dot
        // the stroke's width across.
        if (arcSweep <= capAngle) {

            // If the sweep is too short to paint at least one pixel, draw the point manually
            val startAngleRads = Math.toRadians(start.toDouble())
            val r = arcBounds.right - arcBounds.centerX()
            canvas.drawPoint(
                arcBounds.centerX() + sin(startAngleRads).toFloat() * r,
                arcBounds.centerY() - r * cos(startAngleRads).toFloat(),
                paint
            )

        } else {

            // In normal drawing case, render the arc
            canvas.drawArc(
                arcBounds, 270f + start, arcSweep, false,
                paint
            )
        }
    }
}
