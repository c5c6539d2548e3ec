// Stand-ins for com.diamondedge.charts.Charts, DateXYGraph, GridLines and Draw (DiamondEdge
// charts, imported here under the renamed package com.evvatix.charts; the library is not served
// by the registry).
package com.evvatix.charts

import android.graphics.Bitmap
import com.evvatix.charts.compose.ComposeGC
import kotlin.math.max

/**
 * A line graph of XY data (value 0 is y, value 1 is a date) in the series' color, or colored
 * along its gradient; [colorByMax] keeps the gradient fixed to the axis instead of to the line.
 */
class DateXYGraph(val data: ChartData, val colorByMax: Boolean = false) {
    internal fun draw(gc: ComposeGC, xAxis: Axis, yAxis: Axis) {
        if (data.dataCount == 0 || data.valueCount < 2) return
        val xs = IntArray(data.dataCount) { xAxis.convertToPixel(data.getValue(0, it, 1)) }
        val ys = IntArray(data.dataCount) { yAxis.convertToPixel(data.getValue(0, it, 0)) }
        val attributes = data.getGraphicAttributes(0)
        gc.color = attributes.color
        gc.stroke = gc.createStroke(2f, StrokeStyle.Solid)
        gc.drawPolyline(xs, ys, attributes.gradient?.toBrush())
    }
}

/** The plot's grid: the [horizontalLines] at the y axis' ticks and the [verticalLines] at the x axis' ticks. */
class GridLines {
    class LineSet {
        var isVisible: Boolean = false
    }

    val horizontalLines = LineSet()
    val verticalLines = LineSet()

    /** When true the lines run on into the right margin. */
    var isExtendedToMargin: Boolean = false
    var lineAttributes: LineAttributes = LineAttributes(color = 0xFFC4C4C4, width = 1f)

    /** Picks the attributes of the vertical line at each x value; null uses [lineAttributes]. */
    var verticalLineAttributes: ((Double) -> LineAttributes)? = null

    internal fun draw(gc: ComposeGC, charts: Charts) {
        val area = charts.plotArea
        val right = if (isExtendedToMargin) area.right + charts.margins.right.toInt() else area.right
        charts.verticalAxis?.takeIf { horizontalLines.isVisible }?.let { axis ->
            axis.majorTicks().forEach { value ->
                val y = axis.convertToPixel(value)
                drawLine(gc, lineAttributes, area.x, y, right, y)
            }
        }
        charts.horizontalAxis?.takeIf { verticalLines.isVisible }?.let { axis ->
            axis.majorTicks().forEach { value ->
                val x = axis.convertToPixel(value)
                drawLine(gc, verticalLineAttributes?.invoke(value) ?: lineAttributes, x, area.y, x, area.bottom)
            }
        }
    }

    companion object {
        /** Gap between the plot and the tick labels, in dp. */
        var tickGap: Float = 8f

        fun drawLine(gc: ComposeGC, attributes: LineAttributes, x1: Int, y1: Int, x2: Int, y2: Int) {
            gc.color = attributes.color
            gc.stroke = gc.createStroke(attributes.width, attributes.style)
            gc.drawLine(x1, y1, x2, y2)
        }
    }
}

/**
 * The chart: graphs drawn over a shared pair of axes inside [width] x [height] pixels less the
 * [margins]. [layout] fits the axes to the data; [draw] lays the plot out in pixels and draws.
 */
class Charts(val width: Float, val height: Float, val margins: Margins) {
    private val graphs = mutableListOf<DateXYGraph>()

    val graphCount: Int get() = graphs.size
    var horizontalAxis: Axis? = null
        private set
    var verticalAxis: Axis? = null
        private set
    val gridLines = GridLines()

    /** The plot, in pixels, once [draw] has laid it out. */
    val plotArea = Rectangle()

    fun add(graph: DateXYGraph) {
        graphs.add(graph)
        if (horizontalAxis == null) horizontalAxis = DateAxis()
        if (verticalAxis == null) verticalAxis = DecimalAxis()
    }

    /** Sets each auto-scaling axis to the range of all graphs' data. */
    fun layout() {
        val series = graphs.map { it.data }.filter { it.dataCount > 0 }
        series.forEach { it.recalc(false) }
        if (series.isEmpty()) return
        horizontalAxis?.takeIf { it.isAutoScale }?.let { axis ->
            axis.minValue = series.minOf { it.minValue2 }
            axis.maxValue = series.maxOf { it.maxValue2 }
        }
        verticalAxis?.takeIf { it.isAutoScale }?.let { axis ->
            axis.minValue = series.minOf { it.minValue }
            axis.maxValue = series.maxOf { it.maxValue }
        }
    }

    /**
     * Lays the plot out from the margins and the axes' label space, runs [beforeDraw] (the axes'
     * pixels are known then), then draws the grid, the graphs and the labels.
     */
    fun draw(gc: ComposeGC, beforeDraw: () -> Unit = {}) {
        val xAxis = horizontalAxis
        val yAxis = verticalAxis
        val left = margins.left.toInt() + gc.dpToPixel(yAxis?.tickLabelSpace ?: 0f)
        val top = margins.top.toInt()
        val right = (width - margins.right).toInt()
        val bottom = (height - margins.bottom).toInt() - gc.dpToPixel(xAxis?.tickLabelSpace ?: 0f)
        plotArea.setBounds(left, top, max(right - left, 0), max(bottom - top, 0))
        listOfNotNull(xAxis, yAxis).forEach { axis ->
            axis.left = plotArea.x
            axis.top = plotArea.y
            axis.width = plotArea.width
            axis.height = plotArea.height
        }
        beforeDraw()
        gridLines.draw(gc, this)
        if (xAxis != null && yAxis != null) graphs.forEach { it.draw(gc, xAxis, yAxis) }
        xAxis?.draw(gc)
        yAxis?.draw(gc)
    }
}

/** Drawing helpers for the markers and labels the app puts over a chart. */
object Draw {
    /**
     * The size in pixels of a label of [text] with an optional [image] before it, given paddings
     * (left, top, right, bottom) and the [gap] between image and text, all in dp.
     */
    fun measureLabel(
        gc: ComposeGC,
        image: Bitmap?,
        text: String,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        gap: Float,
    ): Pair<Int, Int> {
        val imageWidth = image?.let { it.width + gc.dpToPixel(gap) } ?: 0
        val contentHeight = max(gc.fontMetrics.height, image?.height ?: 0)
        val width = gc.dpToPixel(paddingLeft) + imageWidth + gc.stringWidth(text) + gc.dpToPixel(paddingRight)
        val height = gc.dpToPixel(paddingTop) + contentHeight + gc.dpToPixel(paddingBottom)
        return width to height
    }

    /** A dot of [radius] dp at (x, y), filled with the gradient when given, else [color]. */
    fun drawPoint(gc: ComposeGC, x: Int, y: Int, radius: Float, gradient: Gradient?, color: Long) {
        gc.color = color
        gc.fillCircle(x, y, gc.dpToPixel(radius).toFloat(), gradient?.toBrush())
    }

    /** The rounded background of a group of end tiles. */
    fun drawTile(gc: ComposeGC, x: Int, y: Int, width: Int, height: Int, color: Long, isDarkTheme: Boolean) {
        gc.color = color
        val radius = gc.dpToPixel(6f)
        gc.fillRoundRect(x, y, width, height, radius, radius)
        if (!isDarkTheme) {
            gc.color = 0x33000000
            gc.stroke = gc.createStroke(1f, StrokeStyle.Solid)
        }
    }

    /** A label with an optional [icon] centred over x, its top at [y]. */
    fun drawMarkerLabel(
        gc: ComposeGC,
        x: Int,
        y: Int,
        icon: Bitmap?,
        text: String,
        isDarkTheme: Boolean,
        paddingT: Float = 4f,
        paddingB: Float = 4f,
    ) {
        val (width, height) = measureLabel(gc, icon, text, 4f, paddingT, 4f, paddingB, 4f)
        val left = x - width / 2
        gc.color = if (isDarkTheme) 0xFF3A3A3A else 0xFFFFFFFF
        val radius = gc.dpToPixel(6f)
        gc.fillRoundRect(left, y, width, height, radius, radius)
        var textX = left + gc.dpToPixel(4f)
        icon?.let {
            gc.drawImage(it, textX, y + (height - it.height) / 2)
            textX += it.width + gc.dpToPixel(4f)
        }
        gc.color = if (isDarkTheme) 0xFFFFFFFF else 0xFF000000
        gc.drawString(text, textX, y + gc.dpToPixel(paddingT) + gc.fontMetrics.ascent)
    }
}
