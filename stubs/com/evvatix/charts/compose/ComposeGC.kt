// Stand-in for com.diamondedge.charts.compose.ComposeGC (DiamondEdge charts, imported here under
// the renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts.compose

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Density
import com.evvatix.charts.Font
import com.evvatix.charts.StrokeStyle
import kotlin.math.roundToInt

/**
 * The chart's graphics context: draws in pixels into a Compose [DrawScope], with a current
 * [color], [font] and [stroke]. Text and bitmaps go through the scope's native canvas.
 */
class ComposeGC(private val scope: DrawScope, private val density: Density) {

    /** The current ARGB color of fills, lines and text. */
    var color: Long = 0xFF000000

    var font: Font = Font.defaultFont

    var stroke: Stroke = Stroke(width = density.density)

    /** Ascent and line height of the current font, in pixels. */
    class FontMetrics(val ascent: Int, val height: Int)

    val fontMetrics: FontMetrics
        get() {
            val metrics = textPaint().fontMetrics
            return FontMetrics((-metrics.ascent).roundToInt(), (metrics.descent - metrics.ascent).roundToInt())
        }

    fun dpToPixel(dp: Float): Int = (dp * density.density).roundToInt()

    fun save() {
        scope.drawContext.canvas.save()
    }

    fun restore() {
        scope.drawContext.canvas.restore()
    }

    fun createStroke(width: Float, style: StrokeStyle): Stroke {
        val px = width * density.density
        val effect = when (style) {
            StrokeStyle.Solid -> null
            StrokeStyle.Dash -> PathEffect.dashPathEffect(floatArrayOf(4 * px, 3 * px))
            StrokeStyle.Dot -> PathEffect.dashPathEffect(floatArrayOf(px, 2 * px))
        }
        return Stroke(width = px, pathEffect = effect)
    }

    fun clipRect(x: Int, y: Int, width: Int, height: Int) {
        scope.drawContext.canvas.nativeCanvas.clipRect(x, y, x + width, y + height)
    }

    fun fillRect(x: Int, y: Int, width: Int, height: Int) {
        scope.drawRect(Color(color), Offset(x.toFloat(), y.toFloat()), Size(width.toFloat(), height.toFloat()))
    }

    fun fillRoundRect(x: Int, y: Int, width: Int, height: Int, arcWidth: Int, arcHeight: Int) {
        scope.drawRoundRect(
            Color(color),
            Offset(x.toFloat(), y.toFloat()),
            Size(width.toFloat(), height.toFloat()),
            CornerRadius(arcWidth.toFloat(), arcHeight.toFloat()),
        )
    }

    fun fillRoundRect(x: Int, y: Int, width: Int, height: Int, radius: Int, brush: Brush) {
        scope.drawRoundRect(
            brush,
            Offset(x.toFloat(), y.toFloat()),
            Size(width.toFloat(), height.toFloat()),
            CornerRadius(radius.toFloat(), radius.toFloat()),
        )
    }

    fun fillCircle(x: Int, y: Int, radius: Float, brush: Brush? = null) {
        if (brush != null) {
            scope.drawCircle(brush, radius, Offset(x.toFloat(), y.toFloat()))
        } else {
            scope.drawCircle(Color(color), radius, Offset(x.toFloat(), y.toFloat()))
        }
    }

    fun drawLine(x1: Int, y1: Int, x2: Int, y2: Int) {
        scope.drawLine(
            Color(color),
            Offset(x1.toFloat(), y1.toFloat()),
            Offset(x2.toFloat(), y2.toFloat()),
            stroke.width,
            pathEffect = stroke.pathEffect,
        )
    }

    /** A polyline through the points, one color, or [brush] when given. */
    fun drawPolyline(xs: IntArray, ys: IntArray, brush: Brush? = null) {
        for (i in 1 until xs.size) {
            val start = Offset(xs[i - 1].toFloat(), ys[i - 1].toFloat())
            val end = Offset(xs[i].toFloat(), ys[i].toFloat())
            if (brush != null) {
                scope.drawLine(brush, start, end, stroke.width, pathEffect = stroke.pathEffect)
            } else {
                scope.drawLine(Color(color), start, end, stroke.width, pathEffect = stroke.pathEffect)
            }
        }
    }

    fun drawImage(image: Bitmap, x: Int, y: Int) {
        scope.drawImage(image.asImageBitmap(), Offset(x.toFloat(), y.toFloat()))
    }

    /** Draws [text] with its baseline at [y]. */
    fun drawString(text: String, x: Int, y: Int) {
        scope.drawContext.canvas.nativeCanvas.drawText(text, x.toFloat(), y.toFloat(), textPaint())
    }

    /** Like [drawString], cutting the text short with an ellipsis when it is wider than [width]. */
    fun drawString(text: String, x: Int, y: Int, width: Int) {
        val paint = textPaint()
        var shown = text
        if (paint.measureText(shown) > width) {
            while (shown.isNotEmpty() && paint.measureText("$shown\u2026") > width) shown = shown.dropLast(1)
            shown = "$shown\u2026"
        }
        scope.drawContext.canvas.nativeCanvas.drawText(shown, x.toFloat(), y.toFloat(), paint)
    }

    fun stringWidth(text: String): Int = textPaint().measureText(text).roundToInt()

    private fun textPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = font.typeface
        textSize = font.size * density.fontScale * density.density
        color = this@ComposeGC.color.toInt()
    }

    companion object {
        fun createFont(typeface: Typeface, size: Float): Font = Font(typeface, size)
    }
}
