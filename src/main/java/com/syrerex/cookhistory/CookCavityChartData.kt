/*
 * Presents the cavity samples of a SessionSnapshots as one chart series through ChartData. Each
 * data point has two values: temperature in the chosen unit at index 0, and time as epoch
 * milliseconds passed through DateUtil at index 1. Axis bounds come from the cavity metadata, and
 * each bound falls back to 0 when its input is missing. Every getter reads the snapshots again on
 * each call, so the chart follows the contents of the snapshots it was given.
 */
package com.syrerex.cookhistory

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.GraphicAttributes
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn

class CookCavityChartData(private val temperatureUnit: TemperatureUnit, private val snapshots: SessionSnapshots) : ChartData {
    private val samples get() = snapshots.cavity.values
    private val metadata get() = snapshots.cavity.metadata

    private val defaultId = "cavity"
    private val numSeries = 1
    private val numValues = 2 // temperature, time
    private val graphicAttributes = GraphicAttributes()

    override val minValue2: Double get() = DateUtil.toDouble(metadata?.minTimeSinceBoot?.let { samples.firstOrNull()?.timestampRepository?.calculateSnapshotTimestamp(timeSinceBoot = it)?.toEpochMilli()} ?: 0)
    /**
     * This mirrors minValue2, but it converts the metadata's latest time since boot with the last
     * sample's repository.
     */
    override val maxValue2: Double get() = DateUtil.toDouble(metadata?.maxTimeSinceBoot?.let { samples.lastOrNull()?.timestampRepository?.calculateSnapshotTimestamp(timeSinceBoot = it)?.toEpochMilli() } ?: 0)

    override val minValue: Double get() = metadata?.minData?.dataTemperature?.valueIn(temperatureUnit) ?: 0.0
    override val maxValue: Double get() = metadata?.maxData?.dataTemperature?.valueIn(temperatureUnit) ?: 0.0
    override val dataCount: Int get() = samples.size
    override val valueCount: Int get() = numValues
    override val seriesCount: Int get() = numSeries
    override fun recalc(combineSeries: Boolean) {}
    override fun getGraphicAttributes(series: Int): GraphicAttributes = graphicAttributes
    /**
     * dataPtNum indexes the samples directly, so it must lie in 0 until dataCount. Any valueIndex
     * other than 0 or 1 yields 0.0.
     */
    override fun getValue(series: Int, dataPtNum: Int, valueIndex: Int): Double {
        return when (valueIndex) {
            0 -> temperatureAt(dataPtNum)
            1 -> timeAt(dataPtNum)
            else -> 0.0
        }
    }
    override fun getDataLabel(dataPtNum: Int): String? = null
    override fun getSeriesLabel(series: Int): String? = null
    override val id: Any get() = defaultId

    private fun temperatureAt(dataPtNum: Int): Double = samples[dataPtNum].temperature.valueIn(temperatureUnit)
    private fun timeAt(dataPtNum: Int): Double = DateUtil.toDouble(samples[dataPtNum].timestamp.toEpochMilli())

    /**
     * Only the metadata and the sample count are compared, so two instances that differ in
     * temperature unit or in individual sample values can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CookCavityChartData

        if (metadata != other.metadata) return false
        if (samples.size != other.samples.size) return false

        return true
    }

    override fun hashCode(): Int {
        // This matches equals by hashing only the metadata and the sample count.
        var result = metadata?.hashCode() ?: 0
        result = 31 * result + samples.size
        return result
    }

    override fun toString(): String =
        "CookCavityChartData(dataCount=$dataCount, meta=$metadata)"

    companion object
}
