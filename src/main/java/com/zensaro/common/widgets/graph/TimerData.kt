/*
 * Holds a named timer span as start and end values on the chart library's date scale; the
 * secondary constructor converts Instant values through their epoch milliseconds.
 */
package com.zensaro.common.widgets.graph

import com.evvatix.charts.DateUtil
import java.time.Instant

class TimerData(
	val name: String,
	val start: Double,
	val end: Double,
	val isTimedProgram: Boolean = false,
) {
	constructor(name: String, isTimedProgram: Boolean, start: Instant, end: Instant) : this(name, DateUtil.d(start.toEpochMilli()), DateUtil.d(end.toEpochMilli()), isTimedProgram)

	override fun toString(): String {
		val startDate = DateUtil.c(start)
		val endDate = DateUtil.c(end)
		return "TimerData(name='$name', start=$start ($startDate, end=$end ($endDate)"
	}
}
