package com.zensaro.common.widgets.graph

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
import androidx.compose.material.MaterialTheme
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
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.model.CavityInfo
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn
import com.zensaro.util.toEpochDays

import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import org.lighthousegames.logging.logging

private val logger = logging()

private val timeFormat = SimpleDateFormat("MMM d - h:mm a")
private val GRID_ATTRIBUTES = LineAttributes(color = 0xFFC4C4C4, width = 1f)
private val HIGHLIGHT_ATTRIBUTES = LineAttributes(color = 0xFFDC1E1E, width = 2f)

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
    // No-op unless both axes and the gradient are present.
    if (xAxis == null || yAxis == null || gradient == null) return
    // Top of the gradient's temperature span: 500 in Fahrenheit, 260 in Celsius. Values above it
    // fall outside the gradient bounds set below.
    val expected = if (isFahrenheit) 500.0 else 260.0
    val expectedY = yAxis.f(expected)
    gradient.a().k(expectedY)
    gradient.a().j(xAxis.f(xAxis.y()) - xAxis.f(xAxis.A()))
    gradient.a().i(yAxis.f(0.0) - expectedY)
}

private fun createLabelContent(
    g: ComposeGC,
    xData: Int,
    yData: Int,
    label: String,
): DataPointContent {
    val bounds = Rectangle()
    // The target label has white text and no gradient.
    val content = DataPointContent(xData, yData, null, 0xFFFFFFFF, bounds, null, label, label)
    val padding = g.e(2.0f)
    val (labelWidth, labelHeight) = Draw.l(g, null, content.text, 2.5f, 2.0f, 2.5f, 2.0f, 2.0f)
    val width = labelWidth + padding
    // The bounds are centered on (xData, yData), widened by the padding.
    bounds.i(xData - width / 2, yData - labelHeight / 2, width, labelHeight)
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
 * Local midnight in the device time zone, recomputed on each composition.
 */
private fun startOfToday(): Double {
    val cal = Calendar.getInstance()
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    cal.set(Calendar.MILLISECOND, 0)
    return DateUtil.d(cal.timeInMillis)
}

private fun loadBitmap(
    resId: Int,
    size: Int,
    context: Context,
): Bitmap {
    // Throws when the resource can't be loaded. This runs inside remember, so it fails on first
    // composition.
    val bitmap = AppCompatResources.getDrawable(context, resId)?.toBitmap() ?: throw IllegalArgumentException()
    // filter = false scales without bilinear smoothing.
    return Bitmap.createScaledBitmap(bitmap, size, size, false)
}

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
    val isDarkTheme = !CommonTheme.colors.isLight
    Color.g(MaterialTheme.colors.e().toArgb())
    Color.f(MaterialTheme.colors.c().toArgb())
    val temperature = currentCavityInfo?.getTempForUnit(temperatureUnit)
    val currentEndTile: ChartEndTile =
        remember(temperature, temperatureUnit) {
            if (temperature != null) {
                CustomEndTile(TemperatureEndTile.formatter.format(temperature.valueIn(temperatureUnit)))
            } else {
                TemperatureEndTile
            }
        }
    // The cavity entry is appended only when cavityData is present, after all probes.
    val itemsInfo: List<Pair<ChartData, ChartEndTile>> =
        probeData.map { it to TemperatureEndTile } + listOfNotNull(cavityData?.let { it to currentEndTile })
    val isFahrenheit = temperatureUnit == TemperatureUnit.FAHRENHEIT
    val density = LocalDensity.current
    val context = LocalContext.current
    val constScaledIcon =
        remember {
            var drawable = AppCompatResources.getDrawable(context, R.drawable.y0)
            // The icon is tinted black only in the light theme. In the dark theme the drawable
            // keeps its own colors.
            if (!isDarkTheme && drawable != null) {
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(drawable, android.graphics.Color.BLACK)
            }
            drawable?.toBitmap()
        }

    // 16 dp in pixels. For example, a density of 2.75 gives 44 px.
    val iconSize = (density.density * 16).roundToInt()
    val densityScale =
        remember {
            // The order is fixed: cavity first, then probes 1 to 4, matching the indexes used by
            // selectProbeIcon.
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

    var clippedHorizontalRange by remember { mutableStateOf(0.0) }

    var isDragging by remember { mutableStateOf(false) }

    // Values of every series at the dragged time
    val dragValues = remember { ArrayList<Triple<ChartData, Double, Any?>>() }

    val labelPaint =
        remember {
            val typeface = ResourcesCompat.getFont(context, R.font.a)
            if (typeface != null) ComposeGC.b(typeface, 18f) else Font.e()
        }

    // Positions of the end tile points, used for the pulse circles
    var xTiles by remember { mutableStateOf(emptyList<Pair<Float, Float>>()) }

    val nowLabel = stringResource(R.string.c0)
    val graphDescription = stringResource(R.string.l)

    // When the config is disabled there is no animation. The primary ring is held at its start
    // alpha with a 4 dp radius, and the secondary ring gets alpha 0, so it is invisible.
    val infiniteTransition = rememberInfiniteTransition().takeIf { CookSessionGraphConfig.isEnabled() }
    val primaryPointAlpha by infiniteTransition?.let { pulseAlpha(it, isDarkTheme) }
        ?: remember { mutableStateOf(if (isDarkTheme) 0.2f else 0.1f) }
    val primaryPointRadius by infiniteTransition?.let { pulseRadius(it, density) }
        ?: remember { mutableStateOf(with(density) { 4.dp.toPx() }) }
    // The delayed pulse runs for 2000 - 300 = 1700 ms after its 300 ms delay, so both rings share
    // a 2000 ms cycle and stay in step.
    val secondaryDelay = 300
    val secondaryPointAlpha by infiniteTransition?.let { pulseAlpha(it, isDarkTheme, secondaryDelay) }
        ?: remember { mutableStateOf(0f) }
    val secondaryPointRadius by infiniteTransition?.let { pulseRadius(it, density, secondaryDelay) }
        ?: remember { mutableStateOf(0f) }
    val pulseColor = ComposeColor(0xFFD42D22)
    val todayStart = startOfToday()
    val timerRowSpacing = CommonTheme.dimens.timerRowSpacing
    val timerRowHeight = CommonTheme.dimens.timerRowHeight

    ChartsLogging.b(false)
    val dragModifier =
        if (onEndTileLabelDragStateChanged == null) {
            Modifier
        } else {
            val draggableState =
                rememberDraggableState { delta ->
                    clippedHorizontalRange += delta
                }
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
                    drawContent()
                    for ((x, y) in xTiles) {
                        drawCircle(pulseColor, primaryPointRadius, Offset(x, y), primaryPointAlpha)
                    }
                    for ((x, y) in xTiles) {
                        drawCircle(pulseColor, secondaryPointRadius, Offset(x, y), secondaryPointAlpha)
                    }
                }
        }
    Canvas(
        modifier =
            modifier
                .then(dragModifier)
                .semantics { contentDescription = graphDescription }
                .testTag("imb-cookSessionGraph"),
    ) {
        // 70 px on the right is reserved for the end tiles only when they are shown.
        val margins = Margins(0f, 0f, if (showEndTiles) 70f else 0f, 0f)
        val charts = Charts(size.width, size.height, margins)

        if (cavityData != null) {
            charts.b(DateXYGraph(cavityData))
            cavityData.h(0).h(secondaryGradient)
        }
        probeData.forEach { probe ->
            probe.h(0).h(primaryGradient)
            charts.b(DateXYGraph(probe, colorByMax = true))
        }

        // A placeholder series keeps the chart from having zero graphs when there is neither
        // cavity nor probe data.
        if (charts.h() == 0) {
            charts.b(DateXYGraph(DefaultData("empty", DefaultData.h())))
        }

        charts.p()

        // Scale the time axis to cover the data points and all timers
        val xAxis = charts.l()
        // With no time axis, minTime falls back to now. Double.MIN_VALUE is the smallest positive
        // double, so maxTime < minTime and graphMaxStart becomes minTime.
        var minTime = xAxis?.A() ?: Double.MAX_VALUE
        val maxTime = xAxis?.y() ?: Double.MIN_VALUE
        val now = Instant.now().toEpochDays()
        minTime = if (minTime == Double.MAX_VALUE) now else minTime
        val graphMaxStart = if (maxTime < minTime) minTime else maxTime
        var graphMax = graphMaxStart
        // Timers can widen the time range at either end so every bar fits.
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
        var maxY = if (isFahrenheit) 500.0 else 250.0

        // Without cavity data the Y floor drops to 200°F or 100°C, since only probe temperatures
        // are shown.
        if (cavityData == null) {
            maxY = if (isFahrenheit) 200.0 else 100.0
        }
        // Calculate max target temperature for range scaling
        val maxTargetTemp =
            targetTemperatures
                .maxOfOrNull { it.value }
                ?: 0.0

        charts.n()?.let { yAxis ->
            yAxis.a0(if (isFahrenheit) 100.0 else 50.0)
            // Ensure Y-axis max range includes target temperatures
            yAxis.e0(max(max(yAxis.y(), maxTargetTemp) + (if (isFahrenheit) 25 else 14), maxY))
            yAxis.h0(0.0)
            yAxis.p0(if (isFahrenheit) 25.0 else 12.0)
            yAxis.m0(2)
            yAxis.b0(if (isPremium) TickLabelPosition.BelowTick else TickLabelPosition.TickCenter)
            yAxis.c0(if (isPremium) 60f else 0f)
            yAxis.k0(if (isPremium) 10f else 0f)

            yAxis.W(7f)
            yAxis.Y(labelPaint)

            if (yAxis is DecimalAxis) {
                yAxis.w0("#\u00b0")
            }
        }
        val endTileSize =
            charts.l()?.let { axis ->
                val labelSize = axis.t().g() + axis.r() * 2
                axis.b0(if (isPremium) TickLabelPosition.RightOfTick else TickLabelPosition.TickCenter)
                axis.c0(
                    if (isPremium) {
                        // Room for the timer rows plus the axis labels. For example, 2 timers with
                        // row height 20 and spacing 4 give 2 * 24 + 4 = 52, and never less than 8,
                        // before labelSize is added.
                        max(timers.size * (timerRowHeight + timerRowSpacing) + timerRowSpacing, 8f) + labelSize
                    } else {
                        0f
                    },
                )
                axis.k0(if (isPremium) 5f else 0f)
                axis.o0(true)
                axis.V(true)
                // The time axis is only ever widened here, never narrowed.
                if (rangeMax > axis.y()) {
                    axis.e0(rangeMax)
                }
                if (minTime < axis.A()) {
                    axis.h0(minTime)
                }
                axis.T(false)
                // Within 15 seconds of the latest point the "now" marker sits on that point
                if (abs(now - graphMaxStart) < 0.00017361111111111112) {
                    axis.s0(graphMaxStart, nowLabel, charts)
                } else if (now <= rangeMax) {
                    axis.s0(now, nowLabel, charts)
                }
                labelSize
            } ?: 0f

        charts.k().f().e(true)
        charts.k().g().e(true)
        charts.k().j(showEndTiles)
        charts.k().i { value ->
            // Mark the start of today
            if (abs(value - todayStart) < 1.1574074074074075e-05) {
                LineAttributes(color = if (isDarkTheme) 0xFFFFFFFF else 0xFF000000)
            } else {
                charts.k().e()
            }
        }
        GridLines.b(18f)

        val gc = ComposeGC(drawContext.canvas, density)

        // Gradient bounds are recomputed on every draw from the current axes, so they follow any
        // rescaling above.
        charts.d(gc) {
            for (probe in probeData) {
                updateGradientBounds(probe.h(0).e(), isFahrenheit, charts.l(), charts.n())
            }
            cavityData?.let {
                updateGradientBounds(it.h(0).e(), isFahrenheit, charts.l(), charts.n())
            }
        }

        // Draw target temperature lines with their labels
        targetTemperatures.forEach { target ->
            val y = charts.n()?.f(target.value)
            if (y != null) {
                gc.T()
                GridLines.a(
                    gc,
                    HIGHLIGHT_ATTRIBUTES,
                    if (isPremium) 0 else charts.g().f(),
                    y,
                    size.width.toInt(),
                    y,
                )
                // The label bounds are centered on (x, y), so the target label sits mid-width on
                // its line.
                drawDataPoint(gc, createLabelContent(gc, size.width.toInt() / 2, y, target.label))
                gc.S()
            }
        }

        // Draw one row per timer below the time axis
        charts
            .l()
            ?.let { axis ->
                var rowTop = axis.L() + gc.e(endTileSize)
                val barHeight = gc.e(timerRowHeight)
                val labelGap = gc.e(4.0f)
                val onePx = gc.e(1.0f)
                val labelX = axis.K() + axis.J() + labelGap
                val labelWidth = charts.g().d() + gc.e(charts.m().d()) - labelX - labelGap
                gc.d(Font.d())

                for (timer in timers) {
                    val startX = axis.f(timer.start)
                    val barTop = rowTop + gc.e(timerRowSpacing)
                    val barWidth = com.zensaro.common.ui.R(timer.end - timer.start)
                    measureTapTextRange(gc, axis.K(), barTop, axis.J(), barHeight, isDarkTheme)
                    measureDashedTextRange(gc, startX, barTop, barWidth, barHeight, timer.isTimedProgram)
                    gc.i(Color.c())
                    rowTop = barTop + barHeight
                    // The text baseline is placed so the label is vertically centered on the bar
                    // just drawn.
                    gc.d(timer.name, labelX, rowTop - (gc.t().c() + barHeight) / 2 - onePx, labelWidth)
                }
            }

        if (showEndTiles) {
            gc.d(labelPaint)
            xTiles = buildChartTiles(gc, charts, itemsInfo, densityScale, isDarkTheme)
            gc.d(Font.c())
        } else {
            // Without end tiles, pulse positions still come from series whose latest point is
            // within 15 s of now.
            xTiles = itemsInfo.mapNotNull { (data, _) -> findNowPoint(charts, data) }
        }

        // Draw the marker and values at the dragged time
        if (isDragging) {
            // The drag x is clamped to (xMin, xMin + width]. A drag left of the plot lands one
            // pixel inside it.
            var labelX = clippedHorizontalRange.toInt()
            val xMin = charts.n()?.K() ?: 0
            if (labelX <= xMin) labelX = xMin + 1
            val xMax = xMin + (charts.l()?.J() ?: 0)
            if (labelX > xMax) labelX = xMax
            val time = charts.l()?.g(labelX) ?: 0.0

            // One list is reused across frames, so it must be cleared before each refill. The same
            // list is passed to onEndTileLabelDrag.
            dragValues.clear()
            dragValues.addAll(ChartData.b(time, itemsInfo.map { it.first }))
            onEndTileLabelDrag?.invoke(time, dragValues)

            GridLines.a(gc, GRID_ATTRIBUTES, labelX, charts.g().g(), labelX, charts.g().b())
            for ((data, value) in dragValues) {
                val y = charts.n()?.f(value) ?: 0
                Draw.a(gc, labelX, y, 6.0f, data.h(0).e(), 0xFFFF0000)
            }
            val text = timeFormat.format(DateUtil.c(time))
            Draw.g(
                gc,
                labelX,
                charts.g().g(),
                constScaledIcon,
                text,
                isDarkTheme,
                paddingT = 8f,
                paddingB = 8f,
            )
        }
    }
}

private fun findNowPoint(
    charts: Charts,
    data: ChartData,
): Pair<Float, Float>? {
    val xAxis = charts.l()
    val yAxis = charts.n()

    if (data.isEmpty() || xAxis == null || yAxis == null) {
        return null
    }

    val firstYPoint = data.i(0, data.e() - 1, 0)
    val firstXPoint = data.i(0, data.e() - 1, 1)
    // 0.00017361111111111112 days is 15 s (15 / 86400). A series whose latest point is older than
    // that gets no pulse position.
    if (abs(Instant.now().toEpochDays() - firstXPoint) < 0.00017361111111111112) {
        val x = xAxis.f(firstXPoint)
        val y = yAxis.f(firstYPoint)
        return Pair(x.toFloat(), y.toFloat())
    }

    return null
}

private fun buildChartTiles(
    g: ComposeGC,
    charts: Charts,
    chartData: List<Pair<ChartData, ChartEndTile>>,
    allIcons: List<Bitmap>,
    isDarkTheme: Boolean,
): List<Pair<Float, Float>> {
    // Sorted by y so points are grouped from top to bottom, and each group lists its tiles in the
    // same order they are stacked.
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
    val dataPointGroups = mutableListOf<MutableList<DataPointContent>>()
    dataPoints.forEach { data ->
        addDataToTileGroup(g, data, dataPointGroups)
    }
    return dataPointGroups.map { tiles ->
        drawTileGroup(g, tiles, isDarkTheme)
    }.flatten()
}

fun selectProbeIcon(
    data: ChartData,
    bitmaps: List<Bitmap>,
): Bitmap? {
    // The list must hold at least 5 bitmaps. An id that is neither "cavity" nor a ProbeTarget gets
    // no icon.
    if (data.id == "cavity") {
        return bitmaps[0]
    }
    return when (data.id as? ProbeTarget) {
        null -> null
        ProbeTarget.PROBE_1 -> bitmaps[1]
        ProbeTarget.PROBE_2 -> bitmaps[2]
        ProbeTarget.PROBE_3 -> bitmaps[3]
        ProbeTarget.PROBE_4 -> bitmaps[4]
    }
}

private fun buildDataPoint(
    g: ComposeGC,
    charts: Charts,
    data: ChartData,
    icon: Bitmap?,
    endTile: ChartEndTile,
): DataPointContent? {
    val xAxis = charts.l()
    val yAxis = charts.n()

    if (data.isEmpty() || xAxis == null || yAxis == null) {
        return null
    }

    val firstYPoint = data.i(0, data.e() - 1, 0)
    val firstXPoint = data.i(0, data.e() - 1, 1)
    // Only series whose latest point is within 15 seconds of now get an end tile
    if (abs(Instant.now().toEpochDays() - firstXPoint) > 0.00017361111111111112) {
        return null
    }
    val x = xAxis.f(firstXPoint)
    val y = yAxis.f(firstYPoint)
    val rec = Rectangle()
    val dataPoint =
        DataPointContent(
            x,
            y,
            data.h(0).e(),
            0xFFFF0000,
            rec,
            icon,
            endTile.label(firstYPoint),
            data.id,
        )
    val paddingLeft = g.e(2.5f)
    val paddingH = g.e(2.0f)
    val (labelWidth, labelHeight) = Draw.l(g, dataPoint.image, dataPoint.text, 2.5f, 2.0f, 2.5f, 2.0f, 2.0f)
    val width = labelWidth + (g.e(4.0f) + paddingH)
    // The tile box starts left of the point by half of a 4-unit marker plus the left padding.
    rec.i(x - g.e(4.0f) / 2 - paddingLeft, y - labelHeight / 2, width, labelHeight)
    return dataPoint
}

private fun addDataToTileGroup(
    gc: ComposeGC,
    dataPoint: DataPointContent,
    dataPointGroups: MutableList<MutableList<DataPointContent>>,
) {
    val measure = Rectangle()
    val rec = dataPoint.bounds.a()
    rec.n(rec.g() - 4)
    rec.k(rec.c() + 8)
    // The point joins the first group whose measured box passes the check against its enlarged
    // bounds. If none passes, it starts a new group.
    val pGroup =
        dataPointGroups.find {
            measureTileGroup(gc, it, measure)
            rec.h(measure)
        }
    if (pGroup != null) {
        pGroup.add(dataPoint)
        return
    }
    dataPointGroups.add(mutableListOf(dataPoint))
}

private fun drawTileGroup(
    g: ComposeGC,
    tiles: List<DataPointContent>,
    isDarkTheme: Boolean,
): List<Pair<Float, Float>> {
    val measure = Rectangle()
    val rowHeight = measureTileGroup(g, tiles, measure)
    val paddingH = g.e(2.0f)
    val pathHeight = g.e(4.0f) + paddingH
    val paddingV = g.e(2.0f)

    // 0xCC alpha makes the tile background about 80% opaque.
    val color = if (isDarkTheme) {
        0xCC5A5A5A
    } else {
        0xCCF8F8F8
    }
    Draw.i(g, measure.f(), measure.g(), measure.e(), measure.c(), color, isDarkTheme)
    var top = measure.g() + paddingV
    val xPosList = mutableListOf<Pair<Float, Float>>()
    for (dataPoint in tiles) {
        Draw.a(g, dataPoint.xData, dataPoint.yData, 4.0f, dataPoint.gradient, dataPoint.color)

        // The label starts after the marker path and padding, then shifts right past the icon when
        // there is one.
        var labelLeft = measure.f() + pathHeight + paddingH
        // Draw icon if available
        dataPoint.image?.let { icon ->
            g.n(icon, labelLeft, (rowHeight - icon.height) / 2 + top)
            labelLeft += icon.width + paddingH
        }
        // Draw text
        g.i(Color.c())
        g.a(dataPoint.text, labelLeft, g.t().e() + top + (rowHeight - g.t().a()) / 2)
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
    val fontHeight = gc.t().a()
    // A negative width is drawn as 0.
    val width = if (content.bounds.e() > 0) content.bounds.e() else 0
    val textPadding = gc.e(2.0f)
    val paddingLeft = gc.e(2.5f)
    val paddingV = gc.e(2.0f)
    val height = fontHeight + paddingV * 2
    val top = content.yData - height / 2
    val left = content.xData
    val radius = gc.e(6.0f)
    gc.i(0xFFDC1E1E)
    gc.g(left, top, width, height, radius, radius)
    gc.i(0xFFFFFFFF)
    gc.a(content.text, left + paddingLeft + textPadding, top + paddingV + gc.t().e() + (fontHeight - gc.t().a()) / 2)
}

private fun measureTileGroup(
    g: ComposeGC,
    tiles: List<DataPointContent>,
    bounds: Rectangle,
): Int {
    // Row height is the larger of the font height and the tallest icon in the group.
    var rowHeight = g.t().a()
    var minY = Int.MAX_VALUE
    var maxY = 0
    var width = 0
    tiles.forEach { dataPoint ->
        if (dataPoint.bounds.e() > width) {
            width = dataPoint.bounds.e()
        }
        if (dataPoint.yData < minY) {
            minY = dataPoint.yData
        }
        if (dataPoint.yData > maxY) {
            maxY = dataPoint.yData
        }
        dataPoint.image?.also<Bitmap> { if (it.height > rowHeight) { rowHeight = it.height } }
    }
    val paddingLeft = g.e(2.5f)
    val paddingV = g.e(2.0f)
    val gap = rowHeight + paddingV
    val historyHeight = gap * tiles.size + paddingV
    // The group box is centered on the span of its points. For example, 2 tiles with rowHeight 20
    // and paddingV 2 give a height of 2 * 22 + 2 = 46; with a y span of 10, the top is minY - 18.
    val y = minY - (historyHeight - (maxY - minY)) / 2
    // Reads tiles[0], so a group must never be empty. addDataToTileGroup only creates groups that
    // already hold a point.
    val startX = tiles[0].xData - paddingLeft - g.e(4.0f) / 2
    bounds.i(startX, y, width, historyHeight)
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
    val padding = g.e(2.0f)
    g.T()
    g.i(if (isTimedProgram) 0xFF8833FF else 0xFF16BECF)
    // The fill is inset by the padding on both sides, so innerWidth is width - 2 * padding.
    val innerX = x + padding
    val inset = padding * 2
    val innerWidth = width - inset
    g.C(innerX, y, innerWidth, height)
    g.g(x, y, width, height, 6, 6)
    g.S()
    g.i(if (isTimedProgram) 0x4D8833FFL else 0x4D16BECFL)
    g.q(innerX, y, innerWidth, height)

    // Draw a dashed centerline
    g.i(if (isTimedProgram) 0xFF8833FF else 0xFF16BECF)
    g.o(g.y(1.5f, StrokeStyle.Dash))
    val centerY = height / 2 + y
    g.s(innerX, centerY, x + width - inset, centerY)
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
    // The row background is only filled in the light theme.
    if (!isDarkTheme) {
        g.i(0xFFF2F2F2)
        g.q(x, y, width, height)
    }
}
