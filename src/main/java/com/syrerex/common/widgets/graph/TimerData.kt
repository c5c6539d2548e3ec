/*
 * Holds a named timer span whose start and end are chart dates in days, as produced by DateUtil.
 * The secondary constructor converts Instants through their epoch milliseconds, and toString
 * prints both the raw numbers and their dates.
 */
package com.syrerex.common.widgets.graph

import com.evvatix.charts.DateUtil
import java.time.Instant

class TimerData(
    val name: String,
    val start: Double,
    val end: Double,
    val isTimedProgram: Boolean = false,
) {
    constructor(
        name: String,
        isTimedProgram: Boolean,
        start: Instant,
        end: Instant,
    ) : this(
        name = name,
        start = DateUtil.toDouble(start.toEpochMilli()),
        end = DateUtil.toDouble(end.toEpochMilli()),
        isTimedProgram = isTimedProgram,
    )

    override fun toString(): String =
        "TimerData(name='$name', start=$start (${DateUtil.toDate(start)}, end=$end (${DateUtil.toDate(end)})"
}
