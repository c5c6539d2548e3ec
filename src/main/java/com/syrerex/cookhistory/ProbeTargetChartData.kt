package com.syrerex.cookhistory

import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.evvatix.charts.GraphicAttributes
import com.syrerex.model.DisplayableProbeSlot
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn

class ProbeTargetChartData(
    val slot: DisplayableProbeSlot,
    private var temperatureUnit: TemperatureUnit,
    private val segment: SnapshotDataSet,
) : ChartData {

    override val id: Any = slot.target

    override val seriesCount: Int = 1

    // One value for the temperature and one for the time of each data point.
    override val valueCount: Int = 2

    private val graphicAttributes = GraphicAttributes()

    private val snapshots: List<DisplayableSnapshot>
        get() = segment.values

    private val metadata: SnapshotDataSet.Metadata?
        get() = segment.metadata

    override val minValue2: Double get() {
        // The first snapshot's repository converts the metadata's minimum time since boot to a
        // timestamp. Without metadata or snapshots this gives 0.
        val minTimestamp = metadata?.minTimeSinceBoot?.let { interval ->
            snapshots.firstOrNull()?.timestampRepository?.calculateSnapshotTimestamp(timeSinceBoot = interval)
        }
        return DateUtil.toDouble(minTimestamp?.toEpochMilli() ?: 0L)
    }

    override val dataCount: Int get() = snapshots.size

    override val maxValue2: Double get() {
        val maxTimestamp = metadata?.maxTimeSinceBoot?.let { interval ->
            snapshots.lastOrNull()?.timestampRepository?.calculateSnapshotTimestamp(timeSinceBoot = interval)
        }
        return DateUtil.toDouble(maxTimestamp?.toEpochMilli() ?: 0L)
    }

    /**
     * The minimum temperature is in the current unit, or 0.0 without metadata.
     */
    override val minValue: Double get() = metadata
        ?.minData
        ?.dataTemperature
        ?.valueIn(temperatureUnit) ?: 0.0

    override fun recalc(combineSeries: Boolean) {}

    override fun getGraphicAttributes(series: Int): GraphicAttributes = graphicAttributes

    /**
     * Index 0 is the temperature and index 1 is the time, matching valueCount of 2. Any other
     * index gives 0.0.
     */
    override fun getValue(series: Int, dataPtNum: Int, valueIndex: Int): Double = when (valueIndex) {
        0 -> getTemperatureAt(dataPtNum)
        1 -> getTimeAt(dataPtNum)
        else -> 0.0
    }

    override fun getDataLabel(dataPtNum: Int): String? = null

    override val maxValue: Double get() = metadata?.maxData?.dataTemperature?.valueIn(temperatureUnit) ?: 0.0

    override fun getSeriesLabel(series: Int): String? = null

    /**
     * Calculates the chart time for the data point at index [dataPtNum].
     *
     * @param dataPtNum the index of the data point to calculate the time for.
     *
     * @return the time of the data point at index [dataPtNum].
     */
    private fun getTimeAt(dataPtNum: Int): Double {
        // dataPtNum must be in 0 until dataCount, or the list lookup throws.
        val toEpochMilliseconds = snapshots[dataPtNum].timestamp.toEpochMilli()
        return DateUtil.toDouble(toEpochMilliseconds)
    }

    /**
     * Gets the temperature for a data point at index [dataPtNum]. The temperature will be
     * expressed using the temperature unit of this object.
     *
     * @param dataPtNum the index of the data point to get the temperature for.
     *
     * @return the temperature of the data point at index [dataPtNum].
     */
    private fun getTemperatureAt(dataPtNum: Int): Double {
        val dataPoint = snapshots[dataPtNum]
        val snapshotTemperature = dataPoint.temperature

        return snapshotTemperature.valueIn(temperatureUnit)
    }

    /**
     * Only id, metadata and snapshot count are compared, not individual snapshots or
     * temperatureUnit. Two segments with equal metadata and size are equal, and hashCode uses the
     * same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProbeTargetChartData

        if (id != other.id) return false
        if (metadata != other.metadata) return false
        if (snapshots.size != other.snapshots.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = metadata?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + snapshots.size
        return result
    }

    override fun toString(): String {
        return "ProbeTargetChartData(" +
                "id=$id, " +
                "dataCount=$dataCount, " +
                "slotMeta=$metadata" +
                ")"
    }
}
