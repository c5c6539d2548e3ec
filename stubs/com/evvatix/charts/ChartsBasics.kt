// Stand-ins for small types of com.diamondedge.charts (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry): Color,
// ChartsLogging, LineAttributes, StrokeStyle, TickLabelPosition, Margins and Font.
package com.evvatix.charts

import android.graphics.Typeface

/** The chart's default colors, ARGB. The app sets them from its theme before drawing. */
object Color {
    var defaultBackground: Long = 0xFFFFFFFF
    var defaultForeground: Long = 0xFF000000

    /** The color of labels drawn over the chart. */
    val textColor: Long get() = defaultForeground
}

/** Whether the chart code logs its layout decisions (to the system log). */
object ChartsLogging {
    var isEnabled: Boolean = false
}

enum class StrokeStyle { Solid, Dash, Dot }

/** A line's ARGB [color], [width] in dp and [style]. */
data class LineAttributes(
    val color: Long = 0xFF000000,
    val width: Float = 1f,
    val style: StrokeStyle = StrokeStyle.Solid,
)

/** Where an axis draws the label of each major tick. */
enum class TickLabelPosition { TickCenter, BelowTick, RightOfTick }

/** Space kept free around the plot, in pixels. */
data class Margins(val left: Float, val top: Float, val right: Float, val bottom: Float)

/**
 * A typeface at a size in sp. [height] is the line height in dp, the unit the chart lays labels
 * out in.
 */
class Font(val typeface: Typeface?, val size: Float) {
    val height: Float get() = size * 1.2f

    companion object {
        val defaultFont = Font(Typeface.DEFAULT, 14f)
        val smallFont = Font(Typeface.DEFAULT, 12f)
        val regularFont = Font(Typeface.DEFAULT, 14f)
    }
}
