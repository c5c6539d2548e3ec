// Stand-in for com.diamondedge.charts.ChartData (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

/**
 * The data behind one chart: [seriesCount] series of [dataCount] points, each point holding
 * [valueCount] values. For XY data value 0 is y and value 1 is x.
 */
interface ChartData {
    val seriesCount: Int
    val dataCount: Int
    val valueCount: Int

    /** Smallest and largest 1st value (y). */
    val minValue: Double
    val maxValue: Double

    /** Smallest and largest 2nd value (x). */
    val minValue2: Double
    val maxValue2: Double

    val id: Any
        get() = ""

    fun getValue(series: Int, dataPtNum: Int, valueIndex: Int): Double

    fun getSeriesLabel(series: Int): String?

    fun getDataLabel(dataPtNum: Int): String?

    fun getGraphicAttributes(series: Int): GraphicAttributes

    fun recalc(combineSeries: Boolean)

    fun isEmpty(): Boolean = dataCount == 0

    companion object {
        /**
         * The y value of each non-empty series at x = [time] (XY data), read off the line between the
         * two points around it; before the first or after the last point it is that point's value.
         * Each entry is the series, the value and the series' id.
         */
        fun valuesAt(time: Double, series: List<ChartData>): List<Triple<ChartData, Double, Any?>> =
            series.filter { it.dataCount > 0 }.map { data ->
                val count = data.dataCount
                val after = (0 until count).firstOrNull { data.getValue(0, it, 1) >= time }
                val value = when (after) {
                    null -> data.getValue(0, count - 1, 0)
                    0 -> data.getValue(0, 0, 0)
                    else -> {
                        val x0 = data.getValue(0, after - 1, 1)
                        val x1 = data.getValue(0, after, 1)
                        val y0 = data.getValue(0, after - 1, 0)
                        val y1 = data.getValue(0, after, 0)
                        if (x1 == x0) y1 else y0 + (y1 - y0) * (time - x0) / (x1 - x0)
                    }
                }
                Triple(data, value, data.id)
            }
    }
}
