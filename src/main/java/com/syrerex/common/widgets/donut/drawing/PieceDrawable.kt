/*
 * Draws a ring from pieces stored under their start angles, clipped to the setRange span. draw
 * takes the piece covering startAngle, then walks the keys upward; each piece gets a sub-range
 * ending at the next key or at endAngle, plus first and last flags. Pieces receive the drawable's
 * bounds before they draw.
 */
package com.syrerex.common.widgets.donut.drawing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

private val log: KmLog = logging()

/**
 * Maintains a map of pieces by the angle at which the first they should get drawn at.
 * Pieces continue from one to the next until endAngle is reached.
 */
@Suppress("unused")
open class PieceDrawable : Drawable() {
    private var startAngle: Float = 0f
    private var endAngle: Float = 0f

    private val pieces: SortedFloatMap<Piece> = SortedFloatMap()

    fun addPiece(start: Float, piece: Piece) {
        // A piece put at an existing start angle replaces the old one. It gets the bounds now
        // because onBoundsChange only reaches pieces already in the map.
        pieces.put(start, piece)
        piece.setBounds(bounds)
        invalidateSelf()
    }

    fun setRange(start: Float, end: Float) {
        startAngle = start
        endAngle = end
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Example: keys 0, 90 and 180 with range 45..135 draw piece 0 over 45..90 as first, then
        // piece 90 over 90..135 as last. An empty map gives NaN and nothing is drawn.
        var key = nearestKey(pieces, startAngle)
        var isFirst = true
        while (!key.isNaN()) {
            val pieceTo = if (isFirst) startAngle else key
            var nextKey = pieces.higherKey(key)
            var isLast = false
            val pieceFrom: Float
            if (nextKey.isNaN() || nextKey >= endAngle) {
                isLast = true
                pieceFrom = endAngle
            } else {
                pieceFrom = nextKey
            }
            pieces[key]?.draw2(canvas, pieceTo, pieceFrom, isFirst, isLast)
            key = nextKey
            isFirst = false
            if (isLast) break
        }
    }

    @Deprecated(
        "Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        var key = pieces.firstKey()
        while (!key.isNaN()) {
            pieces[key]?.setBounds(bounds)
            key = pieces.higherKey(key)
        }
    }

    override fun setAlpha(alpha: Int) {
        log.debug { "setAlpha $alpha" }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        log.debug { "setColorFilter $colorFilter" }
    }

    interface Piece {
        fun setBounds(drawableBounds: Rect)
        fun draw2(canvas: Canvas, startAngle: Float, endAngle: Float, isFirst: Boolean, isLast: Boolean)
    }

    companion object {
        /**
         * Returns the key itself if present, else the greatest lower key, else the smallest higher
         * one: with keys 10 and 20, 15 gives 10, 5 gives 10 and 25 gives 20.
         */
        fun nearestKey(map: SortedFloatMap<*>, key: Float): Float {
            if (map.size() == 0) return Float.NaN
            if (map.contains(key)) return key
            val k = map.lowerKey(key)
            if (k.isNaN()) {
                // there is no lower key so the lowest key is higher
                return map.higherKey(key)
            }
            return k
        }
    }
}
