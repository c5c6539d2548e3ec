// Stand-in for com.diamondedge.charts.DefaultData (DiamondEdge charts, imported here under the
// renamed package com.evvatix.charts; the library is not served by the registry).
package com.evvatix.charts

/**
 * Chart data held in memory: [seriesCount] series of [dataCount] points, each point holding
 * [valueCount] values (one for [SIMPLE_SERIES], two, y then x, for [XY_SERIES]). Points not set
 * yet are 0. The minimums and maximums follow every [setValue].
 */
open class DefaultData(override val id: Any = "", val seriesType: Int) : ChartData {
    override val valueCount: Int = if (seriesType == XY_SERIES) 2 else 1

    private var values = Array(0) { DoubleArray(0) }
    private val attributes = mutableListOf<GraphicAttributes>()
    private val seriesLabels = mutableMapOf<Int, String>()
    private val dataLabels = mutableMapOf<Int, String>()

    override var seriesCount: Int = 0
        set(value) {
            field = value
            while (attributes.size < value) attributes.add(GraphicAttributes())
            resize()
        }

    override var dataCount: Int = 0
        set(value) {
            field = value
            resize()
        }

    override var minValue: Double = 0.0
        protected set
    override var maxValue: Double = 0.0
        protected set
    override var minValue2: Double = 0.0
        protected set
    override var maxValue2: Double = 0.0
        protected set

    private fun resize() {
        val columns = dataCount * valueCount
        values = Array(seriesCount) { series ->
            DoubleArray(columns) { column -> values.getOrNull(series)?.getOrNull(column) ?: 0.0 }
        }
        recalc(false)
    }

    override fun getValue(series: Int, dataPtNum: Int, valueIndex: Int): Double =
        values[series][dataPtNum * valueCount + valueIndex]

    fun setValue(series: Int, dataPtNum: Int, valueIndex: Int, value: Double) {
        values[series][dataPtNum * valueCount + valueIndex] = value
        recalc(false)
    }

    override fun getSeriesLabel(series: Int): String? = seriesLabels[series]

    fun setSeriesLabel(series: Int, label: String) {
        seriesLabels[series] = label
    }

    override fun getDataLabel(dataPtNum: Int): String? = dataLabels[dataPtNum]

    fun setDataLabel(dataPtNum: Int, label: String) {
        dataLabels[dataPtNum] = label
    }

    override fun getGraphicAttributes(series: Int): GraphicAttributes = attributes[series]

    override fun recalc(combineSeries: Boolean) {
        val first = values.flatMap { row -> (0 until dataCount).map { row[it * valueCount] } }
        minValue = first.minOrNull() ?: 0.0
        maxValue = first.maxOrNull() ?: 0.0
        if (valueCount > 1) {
            val second = values.flatMap { row -> (0 until dataCount).map { row[it * valueCount + 1] } }
            minValue2 = second.minOrNull() ?: 0.0
            maxValue2 = second.maxOrNull() ?: 0.0
        }
    }

    companion object {
        /** One value per point: the point's index is its x. */
        const val SIMPLE_SERIES = 1

        /** Two values per point: y, then x. */
        const val XY_SERIES = 2
    }
}
