// Stand-ins for com.diamondedge.charts.Axis, DecimalAxis and DateAxis (DiamondEdge charts,
// imported here under the renamed package com.evvatix.charts; the library is not served by the
// registry).
package com.evvatix.charts

import com.evvatix.charts.compose.ComposeGC
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * One axis: the value range [minValue]..[maxValue] mapped onto [left]..[left]+[width] (horizontal)
 * or [bottom]..[top] (vertical, larger values higher up). Charts sets the pixel geometry when it
 * lays the plot out; the caller sets the range, ticks and labels.
 */
abstract class Axis(val isVertical: Boolean) {
    var minValue: Double = 0.0
    var maxValue: Double = 1.0
    var majorTickIncrement: Double = 0.0
    var minorTickIncrement: Double = 0.0
    var minorTickCount: Int = 0
    var tickLabelPosition: TickLabelPosition = TickLabelPosition.TickCenter

    /** Space kept for the tick labels beside (vertical) or below (horizontal) the plot, in dp. */
    var tickLabelSpace: Float = 0f
    var tickLabelOffset: Float = 0f
    var tickLength: Float = 5f
    var tickLabelFont: Font = Font.smallFont
    var isLabelsOnTop: Boolean = false
    var isTickLabelVisible: Boolean = true

    /** When true, the range follows the data each time the chart is laid out. */
    var isAutoScale: Boolean = true

    var left: Int = 0
    var top: Int = 0
    var width: Int = 0
    var height: Int = 0
    val bottom: Int get() = top + height

    private var marker: Pair<Double, String>? = null

    /** A labelled line across the plot at [value] (one marker per axis). */
    fun setMarker(value: Double, label: String, charts: Charts) {
        marker = value to label
    }

    fun convertToPixel(value: Double): Int {
        val range = maxValue - minValue
        val fraction = if (range == 0.0) 0.0 else (value - minValue) / range
        return if (isVertical) (bottom - fraction * height).roundToInt() else (left + fraction * width).roundToInt()
    }

    fun convertToValue(pixel: Int): Double {
        val fraction = if (isVertical) {
            if (height == 0) 0.0 else (bottom - pixel).toDouble() / height
        } else {
            if (width == 0) 0.0 else (pixel - left).toDouble() / width
        }
        return minValue + fraction * (maxValue - minValue)
    }

    abstract fun formatLabel(value: Double): String

    /** The major tick values, from the first multiple of the increment in range. */
    fun majorTicks(): List<Double> {
        val step = if (majorTickIncrement > 0) majorTickIncrement else (maxValue - minValue) / 4
        if (step <= 0.0 || step.isNaN()) return emptyList()
        val first = ceil(minValue / step) * step
        return generateSequence(first) { it + step }.takeWhile { it <= maxValue + step * 1e-9 }.take(200).toList()
    }

    internal fun draw(gc: ComposeGC) {
        if (!isTickLabelVisible) return
        gc.font = tickLabelFont
        gc.color = Color.textColor
        val offset = gc.dpToPixel(tickLabelOffset)
        for (value in majorTicks()) {
            val text = formatLabel(value)
            val position = convertToPixel(value)
            if (isVertical) {
                val y = when (tickLabelPosition) {
                    TickLabelPosition.BelowTick -> position + gc.fontMetrics.ascent + offset
                    else -> position + gc.fontMetrics.ascent / 2
                }
                gc.drawString(text, left - gc.stringWidth(text) - offset, y)
            } else {
                val x = when (tickLabelPosition) {
                    TickLabelPosition.RightOfTick -> position + offset
                    else -> position - gc.stringWidth(text) / 2
                }
                val y = if (isLabelsOnTop) top - offset else bottom + offset + gc.fontMetrics.ascent
                gc.drawString(text, x, y)
            }
        }
        marker?.let { (value, label) ->
            if (value in minValue..maxValue && !isVertical) {
                val x = convertToPixel(value)
                gc.drawString(label, x - gc.stringWidth(label) / 2, top - offset)
            }
        }
    }
}

/** An axis of plain numbers, labelled with [labelFormat] (a java.text.DecimalFormat pattern). */
open class DecimalAxis(isVertical: Boolean = true) : Axis(isVertical) {
    var labelFormat: String = "#.##"

    override fun formatLabel(value: Double): String = DecimalFormat(labelFormat).format(value)
}

/** An axis of dates (see DateUtil), labelled with the time of day. */
open class DateAxis(isVertical: Boolean = false) : Axis(isVertical) {
    var labelFormat: String = "h:mm a"

    override fun formatLabel(value: Double): String = SimpleDateFormat(labelFormat).format(DateUtil.toDate(value))
}
