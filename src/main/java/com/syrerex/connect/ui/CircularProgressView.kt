/*
 * Draws a circular progress indicator from two drawables: a background shown only through the full
 * outline arc, and a foreground shown only through an arc whose sweep follows the progress. An
 * optional drawable is overlaid once progress reaches 100. Styled attributes read in init set the
 * stroke width, start side, drawables and arc angles; onSizeChanged then fits the arc rectangles
 * and drawables to the view. onDraw composites everything on a canvas rotated toward the chosen
 * start side, and it draws only while both the foreground and background drawables are set. The
 * public setters store a new value and call invalidate, so the next onDraw picks it up.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.syrerex.connect.R
import com.syrerex.connect.util.dpToPx

class CircularProgressView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * drawArc measures angles from the positive x axis, so rotating by -90 moves the arc's 0°
     * point to the top and rotating by 90 moves it to the bottom. value matches the integer stored
     * in the startFrom attribute.
     */
    enum class ProgressStartFrom(val value: Int, val angle: Float) {
        TOP(0, -90f),
        BOTTOM(1, 90f)
    }

    // These are the paints used to draw the stroke and progress
    private val strokePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
        }

    /**
     * DST_IN keeps the pixels of the layer below only where this layer's content is opaque, so an
     * arc drawn into this layer becomes a mask for the background drawable.
     */
    private val clearPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

    private val progressStrokePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokePaint.strokeWidth
            style = Paint.Style.STROKE
        }

    /**
     * Same DST_IN masking as clearPaint, used here to trim the foreground drawable down to the
     * progress arc.
     */
    private val maskPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0xFFFFFFFF.toInt()
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

    // These store how large to draw the stroke and progress
    private val progressArcBounds = RectF()
    private val strokeArcBounds = RectF()

    // The maximum progress allowed
    private val maxProgress = 100

    // The current progress. Call invalidate when changing.
    private var progress: Float = 0f

    // Angles to attach a progress of 0% and 100% to.
    // For example: If we draw a progress across a full circle these values would be 0f and 360f
    private var minProgressAngle: Float = 4f
    /**
     * Progress is drawn from minProgressAngle over at most maxSweepAngle degrees; with the
     * defaults it runs from 4° round to 360°.
     */
    private var maxSweepAngle: Float = 356f

    private var arcStartAngle: Float = 0f
    private var arcSweep: Float = 360f
    private var startFrom = ProgressStartFrom.BOTTOM
    private var completionDrawable: Drawable? = null
    private var customDrawable: Drawable? = null
    private var customBackgroundDrawable: Drawable? = null

    init {
        if (attrs != null) {
            val a =
                    context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, 0, 0)

            // getDimension already returns pixels, so the private Float overload is used and no dp
            // conversion happens.
            setProgressWidth(a.getDimension(R.styleable.CircularProgressView_progressWidth, 0f))

            setProgress(a.getFloat(R.styleable.CircularProgressView_progress, 0f))

            // Any unrecognised startFrom value falls back to BOTTOM.
            startFrom = when (a.getInt(R.styleable.CircularProgressView_startFrom, ProgressStartFrom.BOTTOM.value)) {
                ProgressStartFrom.BOTTOM.value -> ProgressStartFrom.BOTTOM
                ProgressStartFrom.TOP.value -> ProgressStartFrom.TOP
                else -> ProgressStartFrom.BOTTOM
            }

            customBackgroundDrawable = a.getDrawable(R.styleable.CircularProgressView_backgroundDrawable) ?: ContextCompat.getDrawable(context, R.drawable.dashboard_default_tile_background)!!

            customDrawable = a.getDrawable(R.styleable.CircularProgressView_progressDrawable) ?: ContextCompat.getDrawable(context, R.drawable.dashboard_default_progress_tile)!!

            completionDrawable = a.getDrawable(R.styleable.CircularProgressView_completedDrawable)

            // The progress start becomes the larger of 4 and arcStartAngle, and the next statement
            // makes maxSweepAngle the smaller of 356 and arcSweep. Example: arcStartAngle 30 with
            // arcSweep 300 draws both the outline and a full progress arc from 30° over 300°.
            arcStartAngle = a.getFloat(R.styleable.CircularProgressView_arcStartAngle, 0f).also { arcAngle ->
                    if (arcAngle >= minProgressAngle) minProgressAngle = arcAngle
                }
            arcSweep = a.getFloat(R.styleable.CircularProgressView_arcSweep, 360f).also { arcSweep ->
                    if (arcSweep <= maxSweepAngle) maxSweepAngle = arcSweep
                }

            a.recycle()
        }
    }

    /**
     * Returns the stored value unclamped, so it can be above maxProgress.
     */
    fun getCurrentProgress(): Float {
        return progress
    }

    /**
     * Insets the arc rectangles by half the stroke width because a stroke is centred on its path.
     * For a 200×200 view with a 20 px stroke, the rectangles run from 10,10 to 190,190, and the
     * stroke's outer edge meets the view edge. The drawables fill the whole view.
     */
    private fun updateDrawablesAndRectsBounds(width: Int, height: Int) {
        // Make the stroke bounds which is smaller than the w H
        val left = 0 + (strokePaint.strokeWidth / 2f)
        val top = 0 + (strokePaint.strokeWidth / 2f)
        val right = width - (strokePaint.strokeWidth / 2f)
        val bottom = height - (strokePaint.strokeWidth / 2f)

        progressArcBounds.set(left, top, right, bottom)
        strokeArcBounds.set(left, top, right, bottom)

        customDrawable?.setBounds(
            0,
            0,
            width,
            height
        )

        customBackgroundDrawable?.setBounds(
            0,
            0,
            width,
            height
        )
    }

    override fun onDraw(canvas: Canvas) {

        customDrawable?.let { foreground ->
            customBackgroundDrawable?.let { background ->
                val rotationPoint = startFrom.angle
                // The rotation and every layer saved below are undone by
                // restoreToCount(initialCount) at the end.
                val initialCount = canvas.save()

                // The pivot is the foreground's centre, which is the view centre once the bounds
                // have been set to the full view.
                canvas.rotate(
                    rotationPoint,
                    foreground.bounds.width().toFloat() / 2f,
                    foreground.bounds.height().toFloat() / 2f
                )

                // draw outline stroke of arc
                canvas.drawArc(
                    strokeArcBounds,
                    arcStartAngle,
                    arcSweep,
                    false,
                    strokePaint
                )

                // Opens the layer that holds the arc-masked background and, nested inside it, the
                // progress layers; it reaches the canvas only at the final restoreToCount.
                canvas.saveLayer(null, null)

                background.draw(canvas)

                // Popping this layer with restoreToCount composites the arc through clearPaint's
                // DST_IN, which leaves the background visible only inside the outline stroke.
                val saveCount = canvas.saveLayer(
                    null,
                    clearPaint
                )

                // draw outline stroke of arc
                canvas.drawArc(
                    strokeArcBounds,
                    arcStartAngle,
                    arcSweep,
                    false,
                    strokePaint
                )

                canvas.restoreToCount(saveCount)

                // Draw the actual progress onto the canvas into a new layer
                canvas.saveLayer(null, null)

                // The foreground gets its own layer so the mask below trims only the foreground,
                // not the masked background beneath it.
                foreground.draw(canvas)

                canvas.saveLayer(
                    null,
                    maskPaint
                )

                // Scales progress out of maxProgress onto maxSweepAngle and clamps any overshoot.
                // For example, progress 50 with maxSweepAngle 356 sweeps 178° from
                // minProgressAngle, and progress 120 stops at 356°.
                val realProgress = (progress / maxProgress) * maxSweepAngle
                val progressSweep = if (realProgress > maxSweepAngle) maxSweepAngle else realProgress

                canvas.drawArc(
                    progressArcBounds,
                    minProgressAngle,
                    progressSweep,
                    false,
                    progressStrokePaint
                )

                canvas.restoreToCount(canvas.saveLayer(null, null))

                // Pops the maskPaint layer and applies DST_IN, so the foreground survives only
                // under the progress arc.
                canvas.restore()

                // Compares the raw value, so any progress of 100 or more shows the completion
                // drawable.
                if (progress >= 100f) {
                    // The drawable sits across the stroke at the arc's 0° side, which the rotation
                    // turns toward the start side. Horizontally it spans the last stroke width
                    // before height; vertically it is centred on width / 2 over its intrinsic
                    // width.
                    completionDrawable?.let { drawable ->
                        val left: Int = (height - progressStrokePaint.strokeWidth).toInt()
                        val top: Int =
                            0 + width / 2 - drawable.intrinsicWidth / 2
                        val right: Int = height
                        val bottom: Int = width / 2 + drawable.intrinsicWidth / 2
                        drawable.setBounds(left, top, right, bottom)
                        drawable.draw(canvas)
                    }
                }

                canvas.restoreToCount(initialCount)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateDrawablesAndRectsBounds(w, h)
    }

    /**
     * Bounds come from the current size, which is 0 before layout; onSizeChanged refits them when
     * the size arrives.
     */
    fun setBackgroundProgressDrawable(drawable: Drawable) {
        customBackgroundDrawable = drawable

        updateDrawablesAndRectsBounds(width, height)

        invalidate()
    }

    fun setForegroundProgressDrawable(drawable: Drawable) {
        customDrawable = drawable

        updateDrawablesAndRectsBounds(width, height)

        // An animated vector foreground is started here so it animates while it is shown.
        if (customDrawable is AnimatedVectorDrawable) {
            (customDrawable as AnimatedVectorDrawable).start()
        }

        invalidate()
    }

    fun setCompletionOverlapDrawable(drawable: Drawable?) {
        completionDrawable = drawable

        invalidate()
    }

    fun setProgress(newProgress: Float) {
        progress = newProgress
        invalidate()
    }

    /**
     * Takes a dp value and passes it through dpToPx before applying it.
     */
    fun setProgressWidth(width: Int) {
        val widthPx = dpToPx(width)
        setProgressWidth(widthPx)
    }

    /**
     * Sets both paints to the same width so the progress arc lines up with the outline stroke.
     */
    private fun setProgressWidth(width: Float) {
        strokePaint.strokeWidth = width
        progressStrokePaint.strokeWidth = width

        progressArcBounds.set(
            0f + strokePaint.strokeWidth,
            0f + strokePaint.strokeWidth,
            0f - strokePaint.strokeWidth,
            0f - strokePaint.strokeWidth
        )

        strokeArcBounds.set(
            0f + strokePaint.strokeWidth,
            0f + strokePaint.strokeWidth,
            0f - strokePaint.strokeWidth,
            0f - strokePaint.strokeWidth
        )

        invalidate()
    }
}
