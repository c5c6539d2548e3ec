/*
 * Converts snapshot maps to sample lists and back, counts slot points, strips duplicates for
 * display, and decides whether a session exceeds a downsampling threshold.
 */
package com.syrerex.sampling

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import java.util.SortedMap
import java.util.TreeMap

internal fun List<SnapshotSample>.toSortedMap(): SortedMap<SnapshotId, DisplayableSnapshot> = buildSortedMap(this)

internal fun Map<SnapshotId, DisplayableSnapshot>.toSnapshotSamples(): List<SnapshotSample> = buildSnapshotSamples(this)

internal fun List<SnapshotDataSet>.countPoints(): Int = sumPointCount(this)

internal fun SessionSnapshots.toDisplayable(): SessionSnapshots {
    return copy(
        cavity = cavity.removeDuplicates(),
        slots = slots
            .mapValues { (_, dataSets) -> dataSets.map { set -> set.removeDuplicates() } }
    )
}

/**
 * The cavity is tested by its own size, but each slot is tested by the sum of all its data sets.
 * With a threshold of 100, sets of 60 and 50 give 110, so the result is true.
 */
internal fun SessionSnapshots.needsDownsampling(threshold: Int): Boolean {
    val cavityNeedsDownsampling = cavity.map.size > threshold

    if (cavityNeedsDownsampling) {
        return true
    }

    val slotsNeedsDownsampling = slots.values
        .any { dataSets ->
            val countPoints = dataSets.countPoints()
            countPoints > threshold
        }

    return slotsNeedsDownsampling
}

private fun buildSortedMap(samples: List<SnapshotSample>): SortedMap<SnapshotId, DisplayableSnapshot> {
    val map = TreeMap<SnapshotId, DisplayableSnapshot>()
    // TreeMap orders the result by SnapshotId, whatever the input order. If a sample id repeats,
    // the later sample overwrites the earlier one.
    samples.forEach { sample -> map[sample.id] = sample.snapshot }
    return map
}

private fun buildSnapshotSamples(map: Map<SnapshotId, DisplayableSnapshot>): List<SnapshotSample> {
    return ArrayList<SnapshotSample>(map.size).apply {
        // Samples follow the map's own iteration order, which is the order downsample walks them
        // in.
        map.forEach { (id, snapshot) -> add(SnapshotSample(id, snapshot)) }
    }
}

private fun sumPointCount(dataSets: List<SnapshotDataSet>): Int {
    return dataSets.sumOf { dataSet -> dataSet.map.size }
}
