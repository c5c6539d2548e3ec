package com.zensaro.common.widgets.graph

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.DefaultData
import java.util.Date

/**
 * The lists differ in length (46 cook, 41 chamber), so through createChartData with equal offsets
 * they all end at the same instant but start at different times.
 */
val cookTemperatures = listOf(
	80.4, 86.4, 92.3, 102.3, 123.4, 163.4, 188.9, 258.7, 295.9, 315.9, 336.5, 356.5, 383.5, 413.5, 446.0, 454.0, 454.0,
	450.3, 450.3, 451.8, 451.8, 448.7, 448.7,
	457.7, 457.7, 459.8, 459.8, 457.1, 457.1,
	457.7, 457.7, 459.8, 459.8, 457.1, 457.1,
	457.1, 457.7, 457.7, 459.8, 457.1, 457.1,
	457.7, 457.7, 459.8, 459.8, 457.1
)

/**
 * The first entry is negative (-20.0), so the plotted range must reach below zero.
 */
val chamberTemperatures = listOf(
	-20.0, 20.4, 63.2, 100.4, 140.3, 180.3, 220.3, 260.3, 300.3, 340.3, 380.3, 420.4, 440.4, 460.4, 470.0, 475.0, 477.0,
	478.0, 480.0, 479.0, 477.0, 480.4,
	477.0, 480.0, 477.0, 478.0, 480.0,
	479.0, 477.0, 480.4, 478.0, 480.0,
	479.0, 478.0, 480.0, 479.0, 480.4,
	479.0, 480.4, 480.4, 480.4
)

val meatTemperatures = listOf(
	97.3, 98.3, 99.3, 100.3, 101.3, 102.3, 103.3, 106.3, 108.3, 110.4, 114.4, 116.2,
	118.4, 116.2, 114.4, 112.4, 115.4, 118.4, 123.4, 130.4, 135.1, 139.2, 142.3, 142.3,
)

val ambientTemperatures = listOf(
	80.4, 80.4, 80.4, 81.7, 82.7, 83.2, 84.2, 85.2, 86.4, 86.4, 87.4, 85.3,
	80.3, 74.3, 68.3, 54.3, 40.3, 54.3, 68.4, 74.4, 85.4, 90.3, 91.3,
	92.3, 93.3, 94.3, 102.3, 103.3, 104.3, 105.3, 106.3, 107.3, 108.3,
	109.3, 110.4, 112.4, 114.4, 116.4, 117.4, 118.4, 118.6
)

val probeTemperatures = listOf(
	80.4, 80.4, 80.4, 81.7, 82.7, 83.2, 84.2, 85.2, 86.4, 86.4, 87.4, 88.4,
	89.4, 89.4, 90.3, 91.3, 92.3, 93.3, 94.3,
	95.3, 96.3, 97.3, 98.3, 99.3, 100.3, 101.3, 102.3, 103.3, 104.3, 105.3,
	106.3, 107.3, 108.3, 109.3, 110.4, 112.4,
	114.4, 116.4, 117.4, 118.4, 123.4, 130.4, 135.1, 139.2,
	142.3, 142.3, 142.3, 141.3, 140.3, 141.3, 142.3, 142.3, 141.3, 140.3, 141.3, 142.3,
	141.3, 140.3, 141.3, 142.3, 142.3, 141.3, 140.3, 141.3, 142.3
)

/**
 * Yields labels "100°" and "130°" with values 100.0 and 130.0, built without resources.
 */
val targetTemperatures = listOf(100, 130).map { TargetTemperatureData("${it}°", it.toDouble()) }

/**
 * Create a ChartData object with the given ID, values, and color.
 * The last point lies at the current time shifted by [offset] minutes, with the points three minutes apart.
 */
fun createChartData(id: Any, values: List<Number>, color: Long, offset: Int = 0): ChartData =
	buildChartData(id, values, color, offset, 0.0020833333333333333)

fun buildChartData(id: Any, values: List<Number>, color: Long, offset: Int, interval: Double): ChartData {
	val data = DefaultData(id, DefaultData.k.c())
	data.F(1)
	data.x(values.size)
	data.h(0).g(color)
	// The start is placed so that the last point falls on the shifted end: with 4 values, start =
	// now − 3 × 0.0020833 = now − 0.00625, and index 3 lands back on now.
	val start = DateUtil.f(Date()) -
			(values.size - 1) * interval +
			offset * 0.0006944444444444445
	for (i in values.indices) {
		data.A(0, i, 0, values[i].toDouble())
		data.A(0, i, 1, start + i * interval)
	}
	return data
}

/**
 * Create a TimerData object with the given name and duration.
 * The timer ends at the current time shifted by [offset] minutes and starts the given duration before that.
 */
fun createTimerData(name: String, duration: Double, offset: Int, isTimedProgram: Boolean = false): TimerData {
	// end is always start + duration, so offset moves both ends together and the length stays
	// unchanged.
	val start = DateUtil.f(Date()) - duration + offset * 0.0006944444444444445
	return TimerData(name, start, start + duration, isTimedProgram)
}
