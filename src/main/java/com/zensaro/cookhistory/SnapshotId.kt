package com.zensaro.cookhistory

import java.time.Duration
import java.util.Comparator

/** Identifies a snapshot by an optional cook history session id, the boot count
 * and the time since boot */
data class SnapshotId(
    val cookHistorySessionId: String?,
    val bootCount: Long,
    val timeSinceBoot: Duration
) : Comparable<SnapshotId> {
    override fun compareTo(other: SnapshotId): Int = COMPARATOR.compare(this, other)

    companion object {
        // Snapshots without a session id sort first, then by boot count, then by time since boot.
        private val COMPARATOR: Comparator<SnapshotId> =
            Comparator.comparing(SnapshotId::cookHistorySessionId, nullsFirst(naturalOrder()))
                .thenComparing(SnapshotId::bootCount)
                .thenComparing(SnapshotId::timeSinceBoot)
    }
}
