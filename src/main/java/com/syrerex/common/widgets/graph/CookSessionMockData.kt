/*
 * Builds fixed sample temperature series and turns them into chart objects on a time axis that
 * ends near the present. createChartData and buildChartData fill a one-series DefaultData with
 * value and time pairs counted in days. createTimerData builds a TimerData span the same way.
 * createTargetChartData derives a probe slot and hands off to createSlotChartData, which folds the
 * values into a SnapshotDataSet. Every builder reads the current clock, so positions shift with
 * each call.
 */
package com.syrerex.common.widgets.graph

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.DefaultData
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.FixedPointSnapshotTimestampRepository
import com.syrerex.cookhistory.ProbeTargetChartData
import com.syrerex.cookhistory.SnapshotData
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import com.syrerex.cookhistory.addPair
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.ProbeTarget
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import java.time.Duration
import java.time.Instant
import java.util.Date

/**
 * These sample series have different lengths. The builders space any list evenly, so its length
 * alone sets how far back a series reaches.
 */
val mainTemperatures = listOf(
    80.4, 86.4, 92.3, 102.3, 123.4, 163.4, 188.9, 258.7, 295.9, 315.9, 336.5, 356.5, 383.5, 413.5, 446.0, 454.0,
    454.0, 450.3, 450.3, 451.8, 451.8, 448.7, 448.7,
    457.7, 457.7, 459.8, 459.8, 457.1, 457.1, 457.7, 457.7, 459.8, 459.8, 457.1, 457.1, 457.1, 457.7, 457.7, 459.8,
    457.1, 457.1, 457.7, 457.7, 459.8, 459.8, 457.1,
)
val altTemperatures = listOf(
    -20.0, 20.4, 63.2, 100.4, 140.3, 180.3, 220.3, 260.3, 300.3, 340.3, 380.3, 420.4, 440.4, 460.4, 470.0, 475.0,
    477.0, 478.0, 480.0, 479.0, 477.0, 480.4, 477.0, 480.0, 477.0, 478.0, 480.0, 479.0, 477.0, 480.4, 478.0, 480.0,
    479.0, 478.0, 480.0, 479.0, 480.4, 479.0, 480.4, 480.4, 480.4,
)
val probeTemperatures =
    listOf(97.3, 98.3, 99.3, 100.3, 101.3, 102.3, 103.3, 106.3, 108.3, 110.4, 114.4, 116.2, 118.4, 116.2, 114.4,
        112.4, 115.4, 118.4, 123.4, 130.4, 135.1, 139.2, 142.3, 142.3,)
val setpointTemperatures = listOf(
    80.4, 80.4, 80.4, 81.7, 82.7, 83.2, 84.2, 85.2, 86.4, 86.4, 87.4, 85.3, 80.3, 74.3, 68.3, 54.3, 40.3, 54.3,
    68.4, 74.4, 85.4, 90.3, 91.3, 92.3, 93.3, 94.3, 102.3, 103.3, 104.3, 105.3, 106.3, 107.3, 108.3, 109.3, 110.4,
    112.4, 114.4, 116.4, 117.4, 118.4, 118.6,
)
val targetTemperatures = listOf(
    80.4, 80.4, 80.4, 81.7, 82.7, 83.2, 84.2, 85.2, 86.4, 86.4, 87.4, 88.4, 89.4, 89.4, 90.3, 91.3, 92.3, 93.3,
    94.3, 95.3, 96.3, 97.3, 98.3, 99.3, 100.3, 101.3, 102.3, 103.3, 104.3, 105.3, 106.3, 107.3, 108.3, 109.3,
    110.4, 112.4, 114.4, 116.4, 117.4, 118.4, 123.4, 130.4, 135.1, 139.2, 142.3, 142.3, 142.3, 141.3, 140.3,
    141.3, 142.3, 142.3, 141.3, 140.3, 141.3, 142.3, 141.3, 140.3, 141.3, 142.3, 142.3, 141.3, 140.3, 141.3,
    142.3,
)
/**
 * Produces two labels, "100°" and "130°", with values 100.0 and 130.0.
 */
val temperatureLabels =
    listOf(100, 130).map { TargetTemperatureData("$it°", it.toDouble()) }

fun createChartData(
    id: Any,
    values: List<Number>,
    color: Long,
    offset: Int = 0,
): ChartData {
    val interval = 0.0020833333333333333 // Interval of 3 minutes, in days
    return buildChartData(id, values, color, offset, interval)
}

fun buildChartData(
    id: Any,
    values: List<Number>,
    color: Long,
    offset: Int,
    interval: Double,
): ChartData {
    val chartData = DefaultData(id, DefaultData.XY_SERIES)

    chartData.seriesCount = 1
    chartData.dataCount = values.size
    chartData.getGraphicAttributes(0).color = color

    // offset is given in minutes, one minute being 1/1440 of a day
    val start = DateUtil.toDouble(Date()) - (values.size - 1) * interval + offset * 0.0006944444444444445
    // Each index stores its value in dimension 0 and its time in dimension 1. With five values,
    // offset 0 and the 3-minute interval, times run from 12 minutes ago to now; offset 10 moves
    // all of them 10 minutes later.
    values.forEachIndexed { index, v ->
        chartData.setValue(0, index, 0, v.toDouble())
        chartData.setValue(0, index, 1, start + index * interval)
    }
    return chartData
}

fun createTimerData(
    name: String,
    duration: Double,
    offset: Int,
    isTimedProgram: Boolean = false,
): TimerData {
    // duration is in days, and the span ends offset minutes after now. For example, duration
    // 0.0416667 (one hour) with offset 0 runs from an hour ago until now.
    val start = DateUtil.toDouble(Date()) - duration + offset * 0.0006944444444444445
    return TimerData(name, start, start + duration, isTimedProgram)
}

fun createSlotChartData(
    slot: DisplayableProbeSlot,
    values: List<Number>,
    interval: Duration,
    temperatureUnit: TemperatureUnit,
): ProbeTargetChartData {
    // Backdates the start by (size - 1) intervals so the last value lands at now. For four values
    // 3 minutes apart, the start is 9 minutes ago.
    val startInstant = Instant.now().minus(interval.multipliedBy((values.size - 1).toLong()))
    val duration = Duration.ZERO
    val constantSnapshotTimestamp = FixedPointSnapshotTimestampRepository(startInstant, duration)
    return ProbeTargetChartData(
        slot,
        temperatureUnit,
        values.foldIndexed(SnapshotDataSet.empty()) { index, acc, v ->
            val offset = interval.multipliedBy(index.toLong())
            // Each value is keyed by a SnapshotId that carries offset = index × interval, which is
            // also used as timeSinceBoot. So index 2 at 3 minutes sits 6 minutes after the start.
            acc.addPair(
                SnapshotId(null, 0L, offset) to DisplayableSnapshot(
                    constantSnapshotTimestamp,
                    timeSinceBoot = offset,
                    data = SnapshotData.Temp(
                        when (temperatureUnit) {
                            // Input numbers are read in the chosen unit, so 100 means 100 °C or
                            // 100 °F.
                            TemperatureUnit.CELSIUS -> Temperature.fromCelsius(v.toDouble())
                            TemperatureUnit.FAHRENHEIT -> Temperature.fromFahrenheit(v.toDouble())
                        },
                    ),
                ),
            )
        },
    )
}

fun createTargetChartData(
    target: ProbeTarget,
    values: List<Number>,
    interval: Duration = Duration.ofMinutes(3),
    temperatureUnit: TemperatureUnit = TemperatureUnit.FAHRENHEIT,
): ProbeTargetChartData {
    // The slot is derived from the target. Unless overridden, the call then uses the default
    // 3-minute interval and Fahrenheit.
    val slot = target.createProbeSlot()
    return createSlotChartData(slot, values, interval, temperatureUnit)
}
