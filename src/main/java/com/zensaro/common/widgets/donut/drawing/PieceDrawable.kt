package com.zensaro.common.widgets.donut.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Drawable which draws multiple [Piece]s within a given range.
 * Each [Piece] is drawn from the progress position at which it was added up to the progress
 * position where the next [Piece] begins, limited to the current range.
 *
 * The first [Piece] drawn is the one at or before the start of the range, and it is drawn
 * starting at the range start. [drawPiece] is called for every [Piece] in [pieces] while there
 * are [Piece]s within the range.
 *
 * [addPiece] may be used to associate new [Piece]s with progress positions along the way.
 * [setRange] is used to define the start and end progress locations within which pieces are drawn.
 */
class PieceDrawable : Drawable() {

    /**
     * This interface defines how a piece will be drawn within a PieceDrawable
     */
    interface Piece {

        /**
         * Draw piece onto [canvas].
         *
         * @param start Starting progress location where this Piece should begin drawing
         * @param end Ending progress locaiton where this piece should end drawing
         *
         * @param drawStartCap will be true unless there is a different piece
         * immediately preceding this [Piece] within current range
         *
         * @param drawEndCap will be true unless there is a different piece
         * immediately following this [Piece] within current range
         */
        fun drawPiece(
            canvas: Canvas,
            start: Float,
            end: Float,
            drawStartCap: Boolean,
            drawEndCap: Boolean
        )

        /**
         * Prepare this [Piece] to be drawn at given [bounds]
         */
        fun applyBounds(bounds: Rect)
    }

    /**
     * findNearestKey picks the piece that covers the range start. It only reads the map and never
     * changes it.
     */
    companion object {

        /**
         * Find the closest value stored as a key within [map]
         * that is less than or equal to [key]
         *
         * @return NaN if [map] is empty, [key] if it is stored in [map], otherwise the nearest
         * key which is less than [key], or the next higher key if no stored key is lower
         */
        fun findNearestKey(map: SortedFloatMap<*>, key: Float): Float {
            // An empty map gives NaN, so draw() never enters its loop.
            if (map.size() == 0) return Float.NaN
            // An exact match must come back as itself, because lowerKey would step past a stored
            // key.
            if (map.containsKey(key)) return key
            val possibleNearestKey = map.lowerKey(key)
            // NaN here means key lies below every stored key. The lowest key is returned instead,
            // and draw() then stretches that piece back to the range start. For example, with keys
            // {10, 50} and start 0, the piece at 10 is drawn from 0.
            return if (possibleNearestKey.isNaN()) {
                // SortedFloatMap is not empty and key is less than first key
                map.higherKey(key)
            } else {
                possibleNearestKey
            }
        }
    }

    // A map of [Piece]s which will be drawn at a given progress position.
    private val pieces = SortedFloatMap<Piece>()

    // Start and end progress locations within which [Piece]s will be drawn.
    private var start = 0F
    /**
     * The range uses the same progress units as the keys in pieces.
     */
    private var end = 0F

    /**
     * Indicate that [drawable] should be drawn from progress position [key] up to
     * the progress position where the next [Piece] begins.
     */
    fun addPiece(key: Float, drawable: Piece) {
        pieces.put(key, drawable)
        // A new piece gets the current bounds right away, because onBoundsChange only reaches
        // pieces that are already stored.
        drawable.applyBounds(bounds)
        // Mark for redraw
        invalidateSelf()
    }

    /**
     * Alpha is only logged; it does not change how the pieces draw.
     */
    override fun setAlpha(alpha: Int) {
        log.d { "setAlpha $alpha" }
    }

    /**
     * The color filter is only logged and is never passed to the pieces.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        log.d { "setColorFilter $colorFilter" }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Prepare drawable to draw from [start] to [end] progress positions
     */
    fun setRange(start: Float, end: Float) {
        this.start = start
        this.end = end
        // Mark for redraw
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {

        // Start at the first item in our piece list where key is either equal to or less than start
        var firstKey = findNearestKey(pieces, start)
        // Bind the first item
        var hasNext = !firstKey.isNaN()
        // Only the first pass starts at the range start and gets drawStartCap = true.
        var isFirst = true

        while (hasNext) {

            // Start default drawable are at current location
            // (or at the current range start for the first [Piece])
            val defaultStartsAt = if (isFirst) start else firstKey

            // See if there is another key after this one
            val possibleNextKey = pieces.higherKey(firstKey)

            // Default next key and default are at current upper bound
            val defaultEndsAt = end

            // See if there is a next piece list
            val nextPiecesAt = if (possibleNextKey.isNaN() || possibleNextKey >= end) {
                // A next key at or past end is outside the range, so this piece runs to end, gets
                // the end cap, and the loop stops. For example, keys {0, 40, 80} with range 10..60
                // draw the piece at 0 over 10..40 and the piece at 40 over 40..60, and the piece
                // at 80 is never reached.
                hasNext = false
                defaultEndsAt
            } else {
                possibleNextKey
            }

            // Draw the current key
            val pieceToDraw = pieces[firstKey] as Piece?

            // Draw it at the computed start and end locations--don't draw it if there is no piece
            pieceToDraw?.drawPiece(canvas, defaultStartsAt, nextPiecesAt, isFirst, !hasNext)

            // Move to next key in [pieces] if there is one
            firstKey = possibleNextKey
            // After the first pass, each piece starts at its own key.
            isFirst = false
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // Re-supply bounds to pieces--any stored bounds information should be updated
        var firstKey = pieces.firstKey()
        // This walks every key in ascending order, and a NaN from higherKey ends the walk.
        while (!firstKey.isNaN()) {
            (pieces[firstKey] as Piece?)?.applyBounds(bounds)
            firstKey = pieces.higherKey(firstKey)
        }
    }
}
