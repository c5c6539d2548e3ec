// Stand-in for com.diamondedge.charts.Gradient (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A vertical color gradient: [stops] pairs a fraction (0 at the top of [bounds], 1 at the bottom)
 * with an ARGB color. The chart sets [bounds] to the area the gradient spans.
 */
class Gradient(val stops: List<Pair<Float, Long>>) {
    val bounds = Rectangle()

    /** The color at [fraction] of the way down, interpolated between the two nearest stops. */
    fun colorAt(fraction: Float): Long {
        if (stops.isEmpty()) return 0xFF000000
        val f = fraction.coerceIn(0f, 1f)
        val after = stops.indexOfFirst { it.first >= f }
        if (after <= 0) return if (after == 0) stops[0].second else stops.last().second
        val (f0, c0) = stops[after - 1]
        val (f1, c1) = stops[after]
        val t = if (f1 == f0) 0f else (f - f0) / (f1 - f0)
        return blend(c0, c1, t)
    }

    /** The gradient as a Compose brush over [bounds]. */
    fun toBrush(): Brush = Brush.verticalGradient(
        colorStops = stops.map { (fraction, color) -> fraction to Color(color) }.toTypedArray(),
        startY = bounds.y.toFloat(),
        endY = (bounds.y + bounds.height).toFloat(),
    )

    private fun blend(from: Long, to: Long, t: Float): Long {
        var result = 0L
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val a = (from shr shift) and 0xFF
            val b = (to shr shift) and 0xFF
            result = result or ((a + ((b - a) * t).toLong()) shl shift)
        }
        return result
    }
}
