// Stand-in for com.diamondedge.charts.DateUtil (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

import java.util.Date

/**
 * Dates on a chart axis are doubles: days since the epoch, with the time of day as the fraction.
 */
object DateUtil {
    private const val MILLIS_PER_DAY = 86_400_000.0

    fun toDouble(timeInMillis: Long): Double = timeInMillis / MILLIS_PER_DAY

    fun toDouble(date: Date): Double = toDouble(date.time)

    /** The date a chart value stands for, to the millisecond. */
    fun toDate(value: Double): Date = Date(Math.round(value * MILLIS_PER_DAY))
}
