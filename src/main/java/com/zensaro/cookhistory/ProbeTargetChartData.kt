/*
 * Exposes one snapshot dataset as a single-series chart source: each point pairs a converted
 * temperature with a converted timestamp, and the value and time bounds come from the dataset's
 * metadata, falling back to 0 when metadata is absent.
 */
package com.zensaro.cookhistory

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.GraphicAttributes
import com.zensaro.model.CookTarget
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn

/**
 * ChartData for the history of a probe target temperature.
 */
class ProbeTargetChartData(
    private val cookTarget: CookTarget,
    private var temperatureUnit: TemperatureUnit,
    private val segment: SnapshotDataSet,
) : ChartData {

    private val snapshots: List<DisplayableSnapshot> get() = segment.snapshots
    private val metadata: SnapshotDataSet.Metadata? get() = segment.metadata

    private val cookTargetId = cookTarget
    private val seriesCount = 1
    private val dataPointsPerSeries = 2
    private val graphicAttributes = GraphicAttributes()


    /**
     * Index 0 yields the temperature and index 1 the time, matching the two values per point that
     * k returns; any other index gives 0.0.
     */
    override fun i(series: Int, dataPtNum: Int, valueIndex: Int): Double = when (valueIndex) {
        0 -> getTemperatureAt(dataPtNum)
        1 -> getTimeAt(dataPtNum)
        else -> 0.0
    }

    /**
     * Indexes the list directly, so it throws for any point number outside 0 until e().
     */
    private fun getTemperatureAt(dataPtNum: Int): Double =
        snapshotTemperature(snapshots[dataPtNum]).valueIn(temperatureUnit)

    private fun getTimeAt(dataPtNum: Int): Double = DateUtil.d(snapshots[dataPtNum].time.toEpochMilli())

    /**
     * Minimum temperature in the current unit; null metadata, as in SnapshotDataSet.empty(), gives
     * 0.0.
     */
    override fun a(): Double {
        val minTemp = metadata?.minData?.let { dataTemperature(it) }
        return minTemp?.valueIn(temperatureUnit) ?: 0.0
    }

    override fun b(): Int = seriesCount

    override fun c(i: Int, j: Int): Double = super.c(i, j)

    /**
     * Time bounds use the same DateUtil conversion as each point's time, with epoch 0 when
     * metadata is null.
     */
    override fun d(): Double = DateUtil.d(metadata?.minTime?.toEpochMilli() ?: 0L)

    override fun e(): Int  = snapshots.size

    override fun f(): Double =  DateUtil.d(metadata?.maxTime?.toEpochMilli() ?: 0L)

    override fun g(dataChanging: Boolean) {}

    override fun getId(): Any  = cookTargetId

    override fun h(series: Int): GraphicAttributes  = graphicAttributes

    override fun isEmpty(): Boolean = super.isEmpty()

    override fun j(dataPtNum: Int): String? = null

    override fun k(): Int  = dataPointsPerSeries

    override fun l(): Double {
        val maxTemp = metadata?.maxData?.let { dataTemperature(it) }
        return maxTemp?.valueIn(temperatureUnit)?: 0.0
    }

    override fun m(series: Int): String? = null
}
