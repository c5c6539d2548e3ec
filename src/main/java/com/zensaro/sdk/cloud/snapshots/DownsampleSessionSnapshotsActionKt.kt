/*
 * Converts between snapshot maps and sample lists and counts samples, so callers can check whether
 * a session needs downsampling and can feed the downsampler.
 */
@file:JvmName("DownsampleSessionSnapshotsActionKt")

package com.zensaro.sdk.cloud.snapshots

import com.syrerex.cookhistory.DisplayableSnapshot
import com.syrerex.cookhistory.SessionSnapshots
import com.syrerex.cookhistory.SnapshotDataSet
import com.syrerex.cookhistory.SnapshotId
import java.util.SortedMap
import java.util.TreeMap

/**
 * Whether the cavity or any slot holds more samples than [threshold].
 */
fun SessionSnapshots.exceedsSampleLimit(
    threshold: Int
) = cavity.map.size > threshold ||
        this.slots.values.any { dataSets ->
            dataSets.countSamples() > threshold
        }

/**
 * Sums the map sizes over all data sets; an empty list counts as 0.
 */
internal fun List<SnapshotDataSet>.countSamples(): Int =
    fold(0) { acc: Int, snapshots: SnapshotDataSet -> acc + snapshots.map.size }

/**
 * The TreeMap orders entries by SnapshotId; if two samples share an id, the later one wins.
 */
internal fun List<SnapshotSample>.toSortedMap(): SortedMap<SnapshotId, DisplayableSnapshot> =
    TreeMap<SnapshotId, DisplayableSnapshot>().also { map ->
        forEach { sample ->
            map[sample.id] = sample.snapshot
        }
    }

/**
 * Samples follow the map's iteration order, which for a sorted map is ascending id.
 */
internal fun Map<SnapshotId, DisplayableSnapshot>.toSampleList(): List<SnapshotSample> =
    map { (sampleId, snapshot) ->
        SnapshotSample(
            id = sampleId,
            snapshot = snapshot,
        )
    }
