/*
 * Draws a cooking-session temperature chart on a Compose Canvas, with the cavity series and each
 * probe series plotted against time, target-temperature lines, one bar row per timer and,
 * optionally, end tiles labelling each series' latest value. CookSessionGraph gathers theme
 * values, bitmaps, fonts and animation states during composition, then builds a fresh Charts
 * instance inside the Canvas block on every draw. It configures the axes, grid and markers, draws
 * the charts, and then layers targets, timers, tiles and the drag marker on top. End-tile work
 * follows a fixed chain: buildChartTiles runs buildDataPoint, then addDataToTileGroup (which uses
 * measureTileGroup), then drawTileGroup. The tile point positions it returns are stored in
 * composition state and read by the drag modifier to draw the pulsing circles.
 */
package com.syrerex.common.widgets.graph

import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap

import com.evvatix.charts.Axis
import com.evvatix.charts.ChartData
import com.evvatix.charts.Charts
import com.evvatix.charts.ChartsLogging
import com.evvatix.charts.Color
import com.evvatix.charts.DateUtil
import com.evvatix.charts.DateXYGraph
import com.evvatix.charts.DecimalAxis
import com.evvatix.charts.DefaultData
import com.evvatix.charts.Draw
import com.evvatix.charts.Font
import com.evvatix.charts.Gradient
import com.evvatix.charts.GridLines
import com.evvatix.charts.LineAttributes
import com.evvatix.charts.Margins
import com.evvatix.charts.Rectangle
import com.evvatix.charts.StrokeStyle
import com.evvatix.charts.TickLabelPosition
import com.evvatix.charts.compose.ComposeGC
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R
import com.syrerex.model.CavityInfo
import com.syrerex.model.WiredProbeTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import org.lighthousegames.logging.logging

private val logger = logging()

/**
 * Formats the time shown on the drag marker label.
 */
private val timeFormat = SimpleDateFormat("MMM d - h:mm a")
/**
 * Used for the vertical line drawn at the dragged time.
 */
private val GRID_ATTRIBUTES = LineAttributes(color = 0xFFC4C4C4, width = 1f)
/**
 * Used for the horizontal target-temperature lines.
 */
private val HIGHLIGHT_ATTRIBUTES = LineAttributes(color = 0xFFDC1E1E, width = 2f)

/**
 * Assigned to every probe series; its stops run from 0 to 1 over a box that updateGradientBounds
 * sizes from the axes.
 */
private val primaryGradient =
    Gradient(
        listOf(
            0.0f to 0xFF620700,
            0.6f to 0xFF620700,
            0.71f to 0xFFD32C21,
            0.85f to 0xFF7D4C70,
            0.9f to 0xFF2A6ABB,
            1.0f to 0xFF0C366A,
        ),
    )

/**
 * Assigned to the cavity series; it is sized the same way as primaryGradient.
 */
private val secondaryGradient =
    Gradient(
        listOf(
            0.0f to 0xFF620700,
            0.11f to 0xFFD32C21,
            0.86f to 0xFFFF3D00,
            1.0f to 0xFF1D252D,
        ),
    )

/**
 * Updates gradient bounds from the axes and the expected temperature range.
 */
private fun updateGradientBounds(
    gradient: Gradient?,
    isFahrenheit: Boolean,
    xAxis: Axis?,
    yAxis: Axis?,
) {
    // Without both axes there are no pixel positions to derive, so the gradient keeps its previous
    // bounds.
    if (xAxis == null || yAxis == null || gradient == null) return
    // The gradient spans from the pixel row of this temperature down to the row of 0 degrees. For
    // example, in Celsius the top is yAxis.convertToPixel(260.0) and the height is the pixel
    // distance from there to the 0 line.
    val expected = if (isFahrenheit) 500.0 else 260.0
    val expectedY = yAxis.convertToPixel(expected)
    gradient.bounds.y = expectedY
    gradient.bounds.width = xAxis.convertToPixel(xAxis.maxValue) - xAxis.convertToPixel(xAxis.minValue)
    gradient.bounds.height = yAxis.convertToPixel(0.0) - expectedY
}

/**
 * Builds a white-coloured label whose bounds are centred on (xData, yData). For example, a
 * measured label of 40 px plus 2 dp of padding is placed from xData - width/2. drawDataPoint later
 * reads only the bounds width and treats xData as the left edge.
 */
private fun createLabelContent(
    g: ComposeGC,
    xData: Int,
    yData: Int,
    label: String,
): DataPointContent {
    val bounds = Rectangle()
    val content = DataPointContent(xData, yData, null, 0xFFFFFFFF, bounds, null, label, label)
    val padding = g.dpToPixel(2.0f)
    val (labelWidth, labelHeight) = Draw.measureLabel(g, null, content.text, 2.5f, 2.0f, 2.5f, 2.0f, 2.0f)
    val width = labelWidth + padding
    bounds.setBounds(xData - width / 2, yData - labelHeight / 2, width, labelHeight)
    return content
}

/**
 * Creates pulse alpha animation for the end tile points.
 */
@Composable
private fun pulseAlpha(
    infiniteTransition: InfiniteTransition,
    isDarkTheme: Boolean,
    delay: Int = 0,
): State<Float> =
    infiniteTransition.animateFloat(
        initialValue = if (isDarkTheme) 0.2f else 0.1f,
        targetValue = 0f,
        animationSpec =
            infiniteRepeatable(
                animation =
                    tween(
                        durationMillis = 2000 - delay,
                        delayMillis = delay,
                        easing = CubicBezierEasing(1.0f, 0.0f, 1.0f, 0.0f),
                    ),
            ),
    )

/**
 * Creates pulse radius animation for the end tile points.
 */
@Composable
private fun pulseRadius(
    infiniteTransition: InfiniteTransition,
    density: Density,
    delay: Int = 0,
): State<Float> =
    infiniteTransition.animateFloat(
        initialValue = 2f * density.density,
        targetValue = density.density * 8f,
        animationSpec =
            infiniteRepeatable(
                animation =
                    tween(
                        durationMillis = 2000 - delay,
                        delayMillis = delay,
                        easing = CubicBezierEasing(0.4f, 0.0f, 0.6f, 1.0f),
                    ),
            ),
    )

/**
 * Returns local midnight of the current day in DateUtil's double time units, using the default
 * time zone. The vertical grid line at this value is drawn in the theme's contrast color.
 */
private fun startOfToday(): Double {
    val cal = Calendar.getInstance()
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return DateUtil.toDouble(cal.timeInMillis)
}

/**
 * Loads a drawable as a square bitmap of size × size pixels, scaled without filtering.
 */
private fun loadBitmap(
    resId: Int,
    size: Int,
    context: Context,
): Bitmap {
    // A missing drawable raises IllegalArgumentException, so any resource passed in must exist.
    val bitmap = AppCompatResources.getDrawable(context, resId)?.toBitmap() ?: throw IllegalArgumentException()
    return Bitmap.createScaledBitmap(bitmap, size, size, false)
}

/**
 * Composes the graph and redraws it whenever any input or internal state changes. When
 * onEndTileLabelDragStateChanged is null no drag handling is installed, and the pulse circles are
 * not drawn either, because they are painted by the same modifier. While a drag is active,
 * onEndTileLabelDrag receives the dragged time and each series' value at that time on every draw.
 */
@Composable
fun CookSessionGraph(
    currentCavityInfo: CavityInfo?,
    cavityData: ChartData?,
    probeData: List<ChartData>,
    timers: List<TimerData>,
    targetTemperatures: List<TargetTemperatureData>,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier = Modifier,
    showEndTiles: Boolean = true,
    isPremium: Boolean = true,
    onEndTileLabelDrag: ((value: Double, endTiles: List<Triple<ChartData, Double, Any?>>) -> Unit)?,
    onEndTileLabelDragStateChanged: ((dragging: Boolean) -> Unit)?,
) {
    // These lines overwrite the chart library's global default colors from the current Material
    // theme on each composition.
    val isDarkTheme = !CommonTheme.colors.isLight
    Color.defaultBackground = MaterialTheme.colorScheme.background.toArgb().toLong()
    Color.defaultForeground = MaterialTheme.colorScheme.onBackground.toArgb().toLong()
    val temperature = currentCavityInfo?.getTemperature(temperatureUnit)
    // When the cavity reports a temperature, its tile shows that reading instead of the series'
    // own last value. The tile is rebuilt only when the temperature or the unit changes.
    val currentEndTile: ChartEndTile =
        remember(temperature, temperatureUnit) {
            if (temperature != null) {
                CustomEndTile(TemperatureEndTile.degreeFormat.format(temperature.valueIn(temperatureUnit)))
            } else {
                TemperatureEndTile
            }
        }
    // Probes come first and the cavity last; each series is paired with the end tile that formats
    // its label.
    val itemsInfo: List<Pair<ChartData, ChartEndTile>> =
        probeData.map { it to TemperatureEndTile } + listOfNotNull(cavityData?.let { it to currentEndTile })
    val isFahrenheit = temperatureUnit == TemperatureUnit.FAHRENHEIT
    val density = LocalDensity.current
    val context = LocalContext.current
    // Remembered without keys, so the marker icon is created once and keeps the tint chosen from
    // the theme at first composition.
    val constScaledIcon =
        remember {
            var drawable = AppCompatResources.getDrawable(context, R.drawable.y0)
            if (!isDarkTheme && drawable != null) {
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(drawable, android.graphics.Color.BLACK)
            }
            drawable?.toBitmap()
        }

    val iconSize = (density.density * 16).roundToInt()
    // The order of this list is relied on by selectProbeIcon: index 0 is the cavity icon and
    // indices 1 to 4 are the probe icons. Each icon is scaled to 16 dp in pixels.
    val densityScale =
        remember {
            listOf(
                loadBitmap(
                    R.drawable.d0,
                    iconSize,
                    context,
                ),
                loadBitmap(R.drawable.c, iconSize, context),
                loadBitmap(R.drawable.d, iconSize, context),
                loadBitmap(R.drawable.e, iconSize, context),
                loadBitmap(R.drawable.f, iconSize, context),
            )
        }

    // Holds the pointer's x position in pixels during a drag. It starts at the touch point and is
    // then moved by each drag delta.
    var clippedHorizontalRange by remember { mutableStateOf(0.0) }

    var isDragging by remember { mutableStateOf(false) }

    // Values of every series at the dragged time
    val dragValues = remember { ArrayList<Triple<ChartData, Double, Any?>>() }

    val labelPaint =
        remember {
            val typeface = ResourcesCompat.getFont(context, R.font.a)
            if (typeface != null) ComposeGC.createFont(typeface, 18f) else Font.defaultFont
        }

    // Positions of the end tile points, used for the pulse circles
    var xTiles by remember { mutableStateOf(emptyList<Pair<Float, Float>>()) }

    val nowLabel = stringResource(R.string.c0)
    val graphDescription = stringResource(R.string.l)

    // The transition is always remembered, but the pulse animations run only when the config is
    // enabled. Otherwise the fallbacks below give a fixed primary circle and a fully transparent
    // secondary one.
    val infiniteTransition = rememberInfiniteTransition().takeIf { CookSessionGraphConfig.isEnabled() }
    // Property delegation reads the State on each access, so the drawWithContent block sees the
    // current animated value.
    val primaryPointAlpha by infiniteTransition?.let { pulseAlpha(it, isDarkTheme) }
        ?: remember { mutableStateOf(if (isDarkTheme) 0.2f else 0.1f) }
    val primaryPointRadius by infiniteTransition?.let { pulseRadius(it, density) }
        ?: remember { mutableStateOf(with(density) { 4.dp.toPx() }) }
    val secondaryDelay = 300
    // The 300 ms delay plus a 1700 ms tween keeps the secondary pulse on the same 2000 ms period
    // as the primary, but offset from it.
    val secondaryPointAlpha by infiniteTransition?.let { pulseAlpha(it, isDarkTheme, secondaryDelay) }
        ?: remember { mutableStateOf(0f) }
    val secondaryPointRadius by infiniteTransition?.let { pulseRadius(it, density, secondaryDelay) }
        ?: remember { mutableStateOf(0f) }
    val pulseColor = ComposeColor(0xFFD42D22)
    // Computed once per composition, so the highlighted midnight line moves only after the graph
    // recomposes on a new day.
    val todayStart = startOfToday()
    val timerRowSpacing = CommonTheme.dimens.timerRowSpacing
    val timerRowHeight = CommonTheme.dimens.timerRowHeight

    ChartsLogging.isEnabled = false
    val dragModifier =
        if (onEndTileLabelDragStateChanged == null) {
            Modifier
        } else {
            // Each horizontal drag delta is added to the stored x position, which triggers a
            // redraw through the state.
            val draggableState =
                rememberDraggableState { delta ->
                    clippedHorizontalRange += delta
                }
            // The drag start stores the touch x before enabling isDragging, so the first frame of
            // the marker already has a position.
            Modifier
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Horizontal,
                    onDragStarted = { offset ->
                        clippedHorizontalRange = offset.x.toDouble()
                        isDragging = true
                        onEndTileLabelDragStateChanged(isDragging)
                    },
                    onDragStopped = {
                        isDragging = false
                        onEndTileLabelDragStateChanged(isDragging)
                    },
                ).drawWithContent {
                    // The pulse circles are painted after the canvas content, on top of the chart,
                    // at each position in xTiles.
                    drawContent()
                    for ((x, y) in xTiles) {
                        drawCircle(pulseColor, primaryPointRadius, Offset(x, y), primaryPointAlpha)
                    }
                    for ((x, y) in xTiles) {
                        drawCircle(pulseColor, secondaryPointRadius, Offset(x, y), secondaryPointAlpha)
                    }
                }
        }
    // Everything below runs on each draw pass and rebuilds the chart from the current parameters
    // and state.
    Canvas(
        modifier =
            modifier
                .then(dragModifier)
                .semantics { contentDescription = graphDescription }
                .testTag("imb-cookSessionGraph"),
    ) {
        // The 70 px right margin leaves room for end tiles; without tiles the plot uses the full
        // width.
        val margins = Margins(0f, 0f, if (showEndTiles) 70f else 0f, 0f)
        val charts = Charts(size.width, size.height, margins)

        // The gradient is set on the series' attributes after the graph is added but before layout
        // and drawing.
        if (cavityData != null) {
            charts.add(DateXYGraph(cavityData))
            cavityData.getGraphicAttributes(0).gradient = secondaryGradient
        }
        probeData.forEach { probe ->
            probe.getGraphicAttributes(0).gradient = primaryGradient
            charts.add(DateXYGraph(probe, colorByMax = true))
        }

        // A placeholder empty series makes sure layout still produces axes when there is no data.
        if (charts.graphCount == 0) {
            charts.add(DateXYGraph(DefaultData("empty", DefaultData.XY_SERIES)))
        }

        // Layout must run before any axis bound is read or changed below.
        charts.layout()

        // Scale the time axis to cover the data points and all timers
        val xAxis = charts.horizontalAxis
        // With no axis, the sentinels fall through to now as the minimum; a maximum below the
        // minimum is then clamped to it.
        var minTime = xAxis?.minValue ?: Double.MAX_VALUE
        val maxTime = xAxis?.maxValue ?: Double.MIN_VALUE
        val now = DateUtil.toDouble(Instant.now().toEpochMilli())
        minTime = if (minTime == Double.MAX_VALUE) now else minTime
        // graphMaxStart is the data's own end time. It is kept separately from graphMax so the now
        // marker can snap to the latest data point.
        val graphMaxStart = if (maxTime < minTime) minTime else maxTime
        var graphMax = graphMaxStart
        // Timers can widen the range on both sides. For example, a timer starting before the first
        // sample lowers minTime to the timer's start.
        timers.forEach { timer ->
            if (timer.start < minTime) {
                minTime = timer.start
            }
            if (timer.end > graphMax) {
                graphMax = timer.end
            }
        }
        // Show a range of at least 5 minutes (in days)
        val rangeMax = max(graphMax, minTime + 0.0034722222222222225)
        // The Y maximum is at least this floor: 500 °F or 250 °C with a cavity series, and 200 or
        // 100 without one.
        var maxY = if (isFahrenheit) 500.0 else 250.0

        if (cavityData == null) {
            maxY = if (isFahrenheit) 200.0 else 100.0
        }
        // Calculate max target temperature for range scaling
        val maxTargetTemp =
            targetTemperatures
                .maxOfOrNull { it.value }
                ?: 0.0

        charts.verticalAxis?.let { yAxis ->
            yAxis.majorTickIncrement = if (isFahrenheit) 100.0 else 50.0
            // Ensure Y-axis max range includes target temperatures
            yAxis.maxValue = max(max(yAxis.maxValue, maxTargetTemp) + (if (isFahrenheit) 25 else 14), maxY)
            // Padding is added above the higher of the data maximum and the highest target. For
            // example, in Celsius with an axis maximum of 180 and a target of 230, the padded
            // value is 244, so the floor of 250 wins. A target of 300 would give 314.
            yAxis.minValue = 0.0
            yAxis.minorTickIncrement = if (isFahrenheit) 25.0 else 12.0
            yAxis.minorTickCount = 2
            yAxis.tickLabelPosition = if (isPremium) TickLabelPosition.BelowTick else TickLabelPosition.TickCenter
            yAxis.tickLabelSpace = if (isPremium) 60f else 0f
            yAxis.tickLabelOffset = if (isPremium) 10f else 0f

            yAxis.tickLength = 7f
            yAxis.tickLabelFont = labelPaint

            if (yAxis is DecimalAxis) {
                yAxis.labelFormat = "#\u00b0"
            }
        }
        // Returns the time axis's label height. The timer rows use it as a dp offset below the
        // axis, or 0 when there is no horizontal axis.
        val endTileSize =
            charts.horizontalAxis?.let { axis ->
                val labelSize = axis.tickLabelFont.height + axis.tickLabelOffset * 2
                axis.tickLabelPosition = if (isPremium) TickLabelPosition.RightOfTick else TickLabelPosition.TickCenter
                axis.tickLabelSpace = (
                    if (isPremium) {
                        // Premium layouts reserve space for every timer row under the axis. For
                        // example, 2 timers with a 20 dp row and a 4 dp gap need 2 × 24 + 4 = 52,
                        // plus the label height. With no timers the space is still at least 8.
                        max(timers.size * (timerRowHeight + timerRowSpacing) + timerRowSpacing, 8f) + labelSize
                    } else {
                        0f
                    }
                    )
                axis.tickLabelOffset = if (isPremium) 5f else 0f
                axis.isLabelsOnTop = true
                axis.isTickLabelVisible = true
                // These bounds only widen the auto-scaled range, and auto-scale is then turned off
                // so the widened range is kept.
                if (rangeMax > axis.maxValue) {
                    axis.maxValue = rangeMax
                }
                if (minTime < axis.minValue) {
                    axis.minValue = minTime
                }
                axis.isAutoScale = false
                // Within 15 seconds of the latest point the "now" marker sits on that point
                if (abs(now - graphMaxStart) < 0.00017361111111111112) {
                    axis.setMarker(graphMaxStart, nowLabel, charts)
                } else if (now <= rangeMax) {
                    axis.setMarker(now, nowLabel, charts)
                }
                labelSize
            } ?: 0f

        charts.gridLines.horizontalLines.isVisible = true
        charts.gridLines.verticalLines.isVisible = true
        charts.gridLines.isExtendedToMargin = showEndTiles
        // The line at midnight gets a theme-contrast color. The tolerance absorbs floating-point
        // differences between tick values and todayStart.
        charts.gridLines.verticalLineAttributes = { value ->
            // Mark the start of today
            if (abs(value - todayStart) < 1.1574074074074075e-05) {
                LineAttributes(color = if (isDarkTheme) 0xFFFFFFFF else 0xFF000000)
            } else {
                charts.gridLines.lineAttributes
            }
        }
        GridLines.tickGap = 18f

        val gc = ComposeGC(this, density)

        // Gradient bounds are recomputed from the axes inside the block handed to charts.draw, for
        // the probes and the cavity alike.
        charts.draw(gc) {
            for (probe in probeData) {
                updateGradientBounds(probe.getGraphicAttributes(0).gradient, isFahrenheit, charts.horizontalAxis, charts.verticalAxis)
            }
            cavityData?.let {
                updateGradientBounds(it.getGraphicAttributes(0).gradient, isFahrenheit, charts.horizontalAxis, charts.verticalAxis)
            }
        }

        // Draw target temperature lines with their labels
        targetTemperatures.forEach { target ->
            val y = charts.verticalAxis?.convertToPixel(target.value)
            // Targets are skipped when there is no vertical axis. gc.save and gc.restore keep the
            // line's attributes from leaking into later drawing.
            if (y != null) {
                gc.save()
                GridLines.drawLine(
                    gc,
                    HIGHLIGHT_ATTRIBUTES,
                    if (isPremium) 0 else charts.plotArea.x,
                    y,
                    size.width.toInt(),
                    y,
                )
                // The label is placed at the horizontal middle of the canvas, on the target line.
                drawDataPoint(gc, createLabelContent(gc, size.width.toInt() / 2, y, target.label))
                gc.restore()
            }
        }

        // Draw one row per timer below the time axis
        charts
            .horizontalAxis
            ?.let { axis ->
                var rowTop = axis.bottom + gc.dpToPixel(endTileSize)
                val barHeight = gc.dpToPixel(timerRowHeight)
                val labelGap = gc.dpToPixel(4.0f)
                val onePx = gc.dpToPixel(1.0f)
                val labelX = axis.left + axis.width + labelGap
                val labelWidth = charts.plotArea.right + gc.dpToPixel(charts.margins.right) - labelX - labelGap
                gc.font = Font.smallFont

                for (timer in timers) {
                    val startX = axis.convertToPixel(timer.start)
                    // Each row adds the spacing above its bar, and rowTop then advances past the
                    // bar. Row n's bar therefore starts at the axis offset plus n × (spacing +
                    // height) plus one more spacing.
                    val barTop = rowTop + gc.dpToPixel(timerRowSpacing)
                    val barWidth = axis.convertToPixel(timer.end) - startX
                    measureTapTextRange(gc, axis.left, barTop, axis.width, barHeight, isDarkTheme)
                    measureDashedTextRange(gc, startX, barTop, barWidth, barHeight, timer.isTimedProgram)
                    gc.color = Color.textColor
                    rowTop = barTop + barHeight
                    // The timer name sits in the right margin, to the right of the axis, and is
                    // centred vertically on the bar using the font ascent.
                    gc.drawString(timer.name, labelX, rowTop - (gc.fontMetrics.ascent + barHeight) / 2 - onePx, labelWidth)
                }
            }

        // Tiles are drawn with labelPaint, and the font is then reset for the drag label. In both
        // branches xTiles is replaced, so the pulse positions follow the current data.
        if (showEndTiles) {
            gc.font = labelPaint
            xTiles = buildChartTiles(gc, charts, itemsInfo, densityScale, isDarkTheme)
            gc.font = Font.regularFont
        } else {
            // Without tiles, the pulses still mark series whose latest point is within 15 seconds
            // of now.
            xTiles = itemsInfo.mapNotNull { (data, _) -> findNowPoint(charts, data) }
        }

        // Draw the marker and values at the dragged time
        if (isDragging) {
            // The drag x is clamped into the plot: at least one pixel right of the vertical axis's
            // left edge, and at most that edge plus the horizontal axis width.
            var labelX = clippedHorizontalRange.toInt()
            val xMin = charts.verticalAxis?.left ?: 0
            if (labelX <= xMin) labelX = xMin + 1
            val xMax = xMin + (charts.horizontalAxis?.width ?: 0)
            if (labelX > xMax) labelX = xMax
            // The clamped pixel is converted back to a time on the horizontal axis, or to 0.0 if
            // there is none.
            val time = charts.horizontalAxis?.convertToValue(labelX) ?: 0.0

            dragValues.clear()
            // The list is reused across frames and refilled with each series' value at the dragged
            // time, in itemsInfo order.
            dragValues.addAll(ChartData.valuesAt(time, itemsInfo.map { it.first }))
            onEndTileLabelDrag?.invoke(time, dragValues)

            GridLines.drawLine(gc, GRID_ATTRIBUTES, labelX, charts.plotArea.y, labelX, charts.plotArea.bottom)
            for ((data, value) in dragValues) {
                val y = charts.verticalAxis?.convertToPixel(value) ?: 0
                Draw.drawPoint(gc, labelX, y, 6.0f, data.getGraphicAttributes(0).gradient, 0xFFFF0000)
            }
            val text = timeFormat.format(DateUtil.toDate(time))
            Draw.drawMarkerLabel(
                gc,
                labelX,
                charts.plotArea.y,
                constScaledIcon,
                text,
                isDarkTheme,
                paddingT = 8f,
                paddingB = 8f,
            )
        }
    }
}

/**
 * Returns the pixel position of the series' point at index dataCount - 1 when its time is within
 * 15 seconds of now. It returns null for empty data, a missing axis, or an older point.
 */
private fun findNowPoint(
    charts: Charts,
    data: ChartData,
): Pair<Float, Float>? {
    val xAxis = charts.horizontalAxis
    val yAxis = charts.verticalAxis

    if (data.isEmpty() || xAxis == null || yAxis == null) {
        return null
    }

    // Dimension 0 is read as the temperature and dimension 1 as the time.
    val firstYPoint = data.getValue(0, data.dataCount - 1, 0)
    val firstXPoint = data.getValue(0, data.dataCount - 1, 1)
    if (abs(DateUtil.toDouble(Instant.now().toEpochMilli()) - firstXPoint) < 0.00017361111111111112) {
        val x = xAxis.convertToPixel(firstXPoint)
        val y = yAxis.convertToPixel(firstYPoint)
        return Pair(x.toFloat(), y.toFloat())
    }

    return null
}

/**
 * Builds one tile per series that has a recent point. Overlapping tiles are merged into groups,
 * and each group is drawn as a single stacked tile. The returned list holds the point positions of
 * every drawn tile.
 */
private fun buildChartTiles(
    g: ComposeGC,
    charts: Charts,
    chartData: List<Pair<ChartData, ChartEndTile>>,
    allIcons: List<Bitmap>,
    isDarkTheme: Boolean,
): List<Pair<Float, Float>> {
    // Sorting by pixel y lets grouping proceed from the top of the plot downward.
    val dataPoints =
        chartData
            .mapNotNull { (data, endTile) ->
                buildDataPoint(
                    g = g,
                    charts = charts,
                    data = data,
                    icon = selectProbeIcon(data, allIcons),
                    endTile = endTile,
                )
            }.sortedBy { it.yData }
    // Each point joins the first existing group it overlaps, or starts a new group. Groups are
    // never merged afterwards.
    val dataPointGroups = mutableListOf<MutableList<DataPointContent>>()
    dataPoints.forEach { data ->
        addDataToTileGroup(g, data, dataPointGroups)
    }
    return dataPointGroups.map { tiles ->
        drawTileGroup(g, tiles, isDarkTheme)
    }.flatten()
}

/**
 * Requires at least five bitmaps in the order the graph loads them. Ids other than the cavity or a
 * WiredProbeTarget get no icon.
 */
fun selectProbeIcon(
    data: ChartData,
    bitmaps: List<Bitmap>,
): Bitmap? {
    if (data.id == "cavity") {
        return bitmaps[0]
    }
    // A safe cast maps any id that is not a WiredProbeTarget to null.
    return when (data.id as? WiredProbeTarget) {
        null -> null
        WiredProbeTarget.PROBE_1 -> bitmaps[1]
        WiredProbeTarget.PROBE_2 -> bitmaps[2]
        WiredProbeTarget.PROBE_3 -> bitmaps[3]
        WiredProbeTarget.PROBE_4 -> bitmaps[4]
    }
}

/**
 * Returns null for empty data, a missing axis, or a latest point more than 15 seconds before or
 * after now. Otherwise it returns the tile content with bounds measured for its icon and text.
 */
private fun buildDataPoint(
    g: ComposeGC,
    charts: Charts,
    data: ChartData,
    icon: Bitmap?,
    endTile: ChartEndTile,
): DataPointContent? {
    val xAxis = charts.horizontalAxis
    val yAxis = charts.verticalAxis

    if (data.isEmpty() || xAxis == null || yAxis == null) {
        return null
    }

    // The value at index dataCount - 1 is used, with dimension 0 as the temperature and dimension
    // 1 as the time.
    val firstYPoint = data.getValue(0, data.dataCount - 1, 0)
    val firstXPoint = data.getValue(0, data.dataCount - 1, 1)
    // Only series whose latest point is within 15 seconds of now get an end tile
    if (abs(DateUtil.toDouble(Instant.now().toEpochMilli()) - firstXPoint) > 0.00017361111111111112) {
        return null
    }
    val x = xAxis.convertToPixel(firstXPoint)
    val y = yAxis.convertToPixel(firstYPoint)
    val rec = Rectangle()
    val dataPoint =
        DataPointContent(
            x,
            y,
            data.getGraphicAttributes(0).gradient,
            0xFFFF0000,
            rec,
            icon,
            endTile.formatValue(firstYPoint),
            data.id,
        )
    val paddingLeft = g.dpToPixel(2.5f)
    val paddingH = g.dpToPixel(2.0f)
    val (labelWidth, labelHeight) = Draw.measureLabel(g, dataPoint.image, dataPoint.text, 2.5f, 2.0f, 2.5f, 2.0f, 2.0f)
    // The extra width leaves room for the 4 dp point marker and padding before the label.
    val width = labelWidth + (g.dpToPixel(4.0f) + paddingH)
    // The tile box starts just left of the point, by half the point width plus the left padding,
    // and is centred vertically on it.
    rec.setBounds(x - g.dpToPixel(4.0f) / 2 - paddingLeft, y - labelHeight / 2, width, labelHeight)
    return dataPoint
}

/**
 * Uses a copy of the bounds, widened by 4 px above and below, so tiles that nearly touch also join
 * a group. The stored bounds are left unchanged.
 */
private fun addDataToTileGroup(
    gc: ComposeGC,
    dataPoint: DataPointContent,
    dataPointGroups: MutableList<MutableList<DataPointContent>>,
) {
    val measure = Rectangle()
    val rec = dataPoint.bounds.copy()
    rec.y = rec.y - 4
    rec.height = rec.height + 8
    // measureTileGroup rewrites measure for each group tried, so the intersection test always uses
    // that group's current stacked box.
    val pGroup =
        dataPointGroups.find {
            measureTileGroup(gc, it, measure)
            rec.intersects(measure)
        }
    if (pGroup != null) {
        pGroup.add(dataPoint)
        return
    }
    dataPointGroups.add(mutableListOf(dataPoint))
}

/**
 * Draws the group's background once, then one row per tile from top to bottom. It returns each
 * tile's point position for the pulse circles.
 */
private fun drawTileGroup(
    g: ComposeGC,
    tiles: List<DataPointContent>,
    isDarkTheme: Boolean,
): List<Pair<Float, Float>> {
    val measure = Rectangle()
    val rowHeight = measureTileGroup(g, tiles, measure)
    val paddingH = g.dpToPixel(2.0f)
    val pathHeight = g.dpToPixel(4.0f) + paddingH
    val paddingV = g.dpToPixel(2.0f)

    val color = if (isDarkTheme) {
        0xCC5A5A5A
    } else {
        0xCCF8F8F8
    }
    // The background uses the box measured for the whole group, not any single tile's bounds.
    Draw.drawTile(g, measure.x, measure.y, measure.width, measure.height, color, isDarkTheme)
    var top = measure.y + paddingV
    val xPosList = mutableListOf<Pair<Float, Float>>()
    for (dataPoint in tiles) {
        // Each point is drawn at its true data position, even though its label may be moved within
        // the stacked tile.
        Draw.drawPoint(g, dataPoint.xData, dataPoint.yData, 4.0f, dataPoint.dataGradient, dataPoint.dataColor)

        var labelLeft = measure.x + pathHeight + paddingH
        // Draw icon if available
        dataPoint.image?.let { icon ->
            g.drawImage(icon, labelLeft, (rowHeight - icon.height) / 2 + top)
            labelLeft += icon.width + paddingH
        }
        // Draw text
        g.color = Color.textColor
        // The text baseline is centred within the row height, which may be taller than the font
        // when an icon is larger.
        g.drawString(dataPoint.text, labelLeft, g.fontMetrics.ascent + top + (rowHeight - g.fontMetrics.height) / 2)
        // Rows advance by row height plus the vertical padding, matching the height
        // measureTileGroup computed.
        top += (rowHeight + paddingV)

        xPosList.add(dataPoint.xData.toFloat() to dataPoint.yData.toFloat())
    }
    return xPosList
}

/**
 * Draws a label as a filled rounded rectangle with white text.
 */
private fun drawDataPoint(
    gc: ComposeGC,
    content: DataPointContent,
) {
    val fontHeight = gc.fontMetrics.height
    // A width of zero or below is drawn as 0 wide.
    val width = if (content.bounds.width > 0) content.bounds.width else 0
    val textPadding = gc.dpToPixel(2.0f)
    val paddingLeft = gc.dpToPixel(2.5f)
    val paddingV = gc.dpToPixel(2.0f)
    val height = fontHeight + paddingV * 2
    val top = content.yData - height / 2
    // The label's left edge is xData, while its vertical position is centred on yData.
    val left = content.xData
    val radius = gc.dpToPixel(6.0f)
    gc.color = 0xFFDC1E1E
    gc.fillRoundRect(left, top, width, height, radius, radius)
    gc.color = 0xFFFFFFFF
    gc.drawString(content.text, left + paddingLeft + textPadding, top + paddingV + gc.fontMetrics.ascent + (fontHeight - gc.fontMetrics.height) / 2)
}

/**
 * Writes the group's stacked box into bounds and returns the row height. The row height is the
 * largest of the font height and every icon height. tiles must not be empty, since tiles[0] is
 * read.
 */
private fun measureTileGroup(
    g: ComposeGC,
    tiles: List<DataPointContent>,
    bounds: Rectangle,
): Int {
    var rowHeight = g.fontMetrics.height
    var minY = Int.MAX_VALUE
    var maxY = 0
    var width = 0
    tiles.forEach { dataPoint ->
        if (dataPoint.bounds.width > width) {
            width = dataPoint.bounds.width
        }
        if (dataPoint.yData < minY) {
            minY = dataPoint.yData
        }
        if (dataPoint.yData > maxY) {
            maxY = dataPoint.yData
        }
        dataPoint.image?.also<Bitmap> { if (it.height > rowHeight) { rowHeight = it.height } }
    }
    val paddingLeft = g.dpToPixel(2.5f)
    val paddingV = g.dpToPixel(2.0f)
    val gap = rowHeight + paddingV
    // For example, 2 tiles with a 20 px row and 2 px padding give a gap of 22 and a height of 2 ×
    // 22 + 2 = 46.
    val historyHeight = gap * tiles.size + paddingV
    // The stack is centred on the span of the points' y values. For example, minY 100 and maxY 110
    // with height 46 give y = 100 − (46 − 10) / 2 = 82.
    val y = minY - (historyHeight - (maxY - minY)) / 2
    // The group is aligned to the first tile's x, offset left the same way buildDataPoint offsets
    // a single tile.
    val startX = tiles[0].xData - paddingLeft - g.dpToPixel(4.0f) / 2
    bounds.setBounds(startX, y, width, historyHeight)
    return rowHeight
}

/**
 * Draws a timer bar: a filled rounded bar with a dashed center line.
 *
 * @param g ComposeGC instance for drawing operations
 * @param x The x-coordinate of the left edge of the bar
 * @param y The y-coordinate of the top edge of the bar
 * @param width The width of the bar in pixels
 * @param height The height of the bar in pixels
 * @param isTimedProgram Selects the bar colors
 */
fun measureDashedTextRange(
    g: ComposeGC,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    isTimedProgram: Boolean,
) {
    val padding = g.dpToPixel(2.0f)
    g.save()
    g.color = if (isTimedProgram) 0xFF8833FF else 0xFF16BECF
    val innerX = x + padding
    val inset = padding * 2
    val innerWidth = width - inset
    // The solid fill is clipped to a strip inset by the padding on each side. Restoring afterwards
    // removes the clip before the translucent fill.
    g.clipRect(innerX, y, innerWidth, height)
    g.fillRoundRect(x, y, width, height, 6, 6)
    g.restore()
    // The translucent fill covers the same inset strip as the clipped solid fill.
    g.color = if (isTimedProgram) 0x4D8833FFL else 0x4D16BECFL
    g.fillRect(innerX, y, innerWidth, height)

    // Draw a dashed centerline
    g.color = if (isTimedProgram) 0xFF8833FF else 0xFF16BECF
    // The dashed stroke and the line color stay set on g after this returns, so callers set their
    // own color before drawing text.
    g.stroke = g.createStroke(1.5f, StrokeStyle.Dash)
    val centerY = height / 2 + y
    g.drawLine(innerX, centerY, x + width - inset, centerY)
}

/**
 * Fills the background of a timer row in the light theme.
 */
fun measureTapTextRange(
    g: ComposeGC,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    isDarkTheme: Boolean,
) {
    // In the dark theme nothing is drawn, so the row shows the canvas background.
    if (!isDarkTheme) {
        g.color = 0xFFF2F2F2
        g.fillRect(x, y, width, height)
    }
}
