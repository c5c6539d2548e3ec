package com.syrerex.cookhistory

import org.lighthousegames.logging.logging
import com.syrerex.model.toFahrenheitString
import java.time.Duration
import java.util.SortedMap

/**
 * An ordered set of temperature/timer snapshot data points for a single channel or timer.
 *
 * Backed by a [SortedMap] ordered by [SnapshotId] (sessionId → bootCount → timeSinceBoot).
 */
class SnapshotDataSet(
    val map: SortedMap<SnapshotId, DisplayableSnapshot>,
    val metadata: Metadata?,
) {
    /**
     * This list is copied once at construction in SnapshotId order. Later changes to map are not
     * reflected.
     */
    val values: List<DisplayableSnapshot> = map.values.toList()

    /** Drops every snapshot whose temperature equals that of both its neighbours. */
    fun removeDuplicates(): SnapshotDataSet {
        // The entries are copied to a list because neighbours need positional access, which
        // SortedMap lacks.
        val pairs = map.map { (snapshotId, snapshot) -> snapshotId to snapshot }
        val filtered = sortedMapOf<SnapshotId, DisplayableSnapshot>()
        pairs.forEachIndexed { index, (snapshotId, snapshot) ->
            val tempBefore = pairs.getOrNull(index - 1)?.second?.temperature?.celsius
            val tempAfter = pairs.getOrNull(index + 1)?.second?.temperature?.celsius
            val temperature = snapshot.temperature
            // Keep it unless it has both neighbours and equals each of them
            if (tempBefore == null || tempAfter == null || tempAfter != temperature.celsius || tempBefore != temperature.celsius) {
                filtered[snapshotId] = snapshot
            } else {
                log.i { "Removing duplicate $index of ${pairs.size} $temperature ${temperature.toFahrenheitString()}" }
            }
        }
        log.i { "removeDuplicates: before ${pairs.size} after ${filtered.size}" }
        return filtered.fromMap()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapshotDataSet) return false
        if (map != other.map) return false
        return metadata == other.metadata
    }

    /**
     * This combines the same fields equals compares, keeping equal sets on equal hashes.
     */
    override fun hashCode(): Int = map.hashCode() * 31 + (metadata?.hashCode() ?: 0)

    override fun toString(): String = "SnapshotDataSet(count=${map.size}, metadata=$metadata)"

    data class Metadata(
        val minTimeSinceBoot: Duration,
        val maxTimeSinceBoot: Duration,
        val minData: SnapshotData,
        val maxData: SnapshotData,
    )

    companion object {
        fun empty() =
            SnapshotDataSet(
                map = sortedMapOf(),
                metadata = null,
            )

        private val log = logging()
    }
}
