/*
 * Presents the cavity part of a SessionSnapshots object to the chart library as one series whose
 * points each carry two values, temperature and time. Nothing is cached: every call reads
 * snapshots.cavity again and converts temperatures to temperatureUnit on each read.
 */
package com.zensaro.cookhistory

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.GraphicAttributes
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn

class CookCavityChartData(
    private var temperatureUnit: TemperatureUnit,
    private var snapshots: SessionSnapshots,
) : ChartData {
    private val chartId: Any = "cavity"
    private val seriesCount = 1
    private val valueCount = 2
    private val graphicAttributes: GraphicAttributes = GraphicAttributes()

    override val id: Any
        get() = chartId

    override fun g(value: Boolean) {
        // nothing
    }

    /**
     * Value index 0 returns the point's converted temperature, 1 its time passed through
     * DateUtil.d, and any other index 0.0; dataPtNum is expected to lie in 0 until e().
     */
    override fun i(
        series: Int,
        dataPtNum: Int,
        valueIndex: Int,
    ): Double =
        when (valueIndex) {
            0 -> getTemperatureAt(dataPtNum)
            1 -> getTimeAt(dataPtNum)
            else -> 0.0
        }

    private fun getSnapshotList() = snapshots.cavity.snapshots

    private fun getMetadata() = snapshots.cavity.metadata

    private fun getTemperatureAt(dataPtNum: Int): Double = getSnapshotList()[dataPtNum].snapshotTemperature().valueIn(temperatureUnit)

    private fun getTimeAt(dataPtNum: Int): Double = DateUtil.d(getSnapshotList()[dataPtNum].time.toEpochMilli())

    /**
     * If metadata, minData or its temperature is null, 0.0 is returned.
     */
    override fun a(): Double = getMetadata()?.minData?.temperature()?.valueIn(temperatureUnit) ?: 0.0

    override fun e(): Int = getSnapshotList().size

    override fun b(): Int = seriesCount

    override fun h(series: Int): GraphicAttributes = graphicAttributes

    override fun j(dataPtNum: Int): String? = null

    /**
     * A missing minTime maps to epoch millisecond 0.
     */
    override fun d(): Double = DateUtil.d(getMetadata()?.minTime?.toEpochMilli() ?: 0)

    override fun m(series: Int): String? = null

    override fun k(): Int = valueCount

    override fun l(): Double = getMetadata()?.maxData?.temperature()?.valueIn(temperatureUnit) ?: 0.0

    /**
     * Like d(), a missing maxTime falls back to epoch millisecond 0.
     */
    override fun f(): Double = DateUtil.d(getMetadata()?.maxTime?.toEpochMilli() ?: 0)
}
