/*
 * Helpers around the downsampler: a sample-limit check, a sample count summed over a slot's data
 * sets, and conversions between snapshot maps and SnapshotSample lists.
 */
@file:JvmName("DownsampleSessionSnapshotsActionKt")

package com.zensaro.sdk.cloud.snapshots

import com.zensaro.cookhistory.DisplayableSnapshot
import com.zensaro.cookhistory.SessionSnapshots
import com.zensaro.cookhistory.SnapshotDataSet
import com.zensaro.cookhistory.SnapshotId
import java.util.SortedMap
import java.util.TreeMap

/**
 * Whether the cavity or any slot holds more samples than [threshold].
 */
fun SessionSnapshots.exceedsSampleLimit(
    threshold: Int
) = cavity.snapshotMap.size > threshold ||
        this.slots.values.any { dataSets ->
            dataSets.countSamples() > threshold
        }

/**
 * Adds up every data set's snapshotMap size; an empty list gives 0.
 */
internal fun List<SnapshotDataSet>.countSamples(): Int =
    fold(0) { acc: Int, snapshots: SnapshotDataSet -> acc + snapshots.snapshotMap.size }

/**
 * TreeMap orders entries by SnapshotId; a repeated sampleId keeps the last snapshot seen.
 */
internal fun List<SnapshotSample>.toSortedMap(): SortedMap<SnapshotId, DisplayableSnapshot> =
    TreeMap<SnapshotId, DisplayableSnapshot>().also { map ->
        forEach { sample ->
            map[sample.sampleId] = sample.snapshot
        }
    }

internal fun Map<SnapshotId, DisplayableSnapshot>.toSampleList(): List<SnapshotSample> =
    map { (sampleId, snapshot) ->
        SnapshotSample(
            sampleId = sampleId,
            snapshot = snapshot,
        )
    }
