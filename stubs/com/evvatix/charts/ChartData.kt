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
}
