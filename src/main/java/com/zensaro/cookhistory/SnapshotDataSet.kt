package com.zensaro.cookhistory

import java.time.Instant
import java.util.SortedMap

/**
 * Holds a dataset, a sorted map of snapshots linked to timestamps.
 * The snapshots are drawn as a line in a chart.
 */
class SnapshotDataSet(
    val map: SortedMap<SnapshotId, DisplayableSnapshot>,
    val metadata: Metadata?
) {

    /** view as flat ordered list of snapshots */
    val snapshots = map.values.toList()

    /**
     * Only map and metadata are compared. The snapshots list is derived from map.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapshotDataSet) return false

        if (map != other.map) return false
        if (metadata != other.metadata) return false

        return true
    }

    final override fun hashCode(): Int {
        // Uses the same fields as equals, with null metadata hashing to 0, so equal datasets hash
        // equally.
        var result = map.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SnapshotDataSet(map=$map, metadata=$metadata)"
    }


    /**
     * Information about the content of the map: its time range and its minimum and maximum data.
     */
    data class Metadata(
        val minTime: Instant,
        val maxTime: Instant,
        val minData: SnapshotData,
        val maxData: SnapshotData,
    )

    companion object {
        /**
         * Null metadata makes chart ranges fall back to 0.
         */
        fun empty(): SnapshotDataSet = SnapshotDataSet(sortedMapOf(), null)
    }
}
