package com.syrerex.cookhistory

import java.time.Duration

/**
 * Snapshot identifier based on session, boot count and time since boot.
 *
 * [cookHistorySessionId] may be null.
 */
data class SnapshotId(
    val cookHistorySessionId: String?,
    val bootCount: Long,
    val timeSinceBoot: Duration,
) : Comparable<SnapshotId> {
    /**
     * SortedMap keys use this ordering, so ids equal in all three fields collapse to one entry. A
     * higher bootCount sorts later whatever its timeSinceBoot.
     */
    override fun compareTo(other: SnapshotId): Int = COMPARATOR.compare(this, other)

    companion object {
        /** Orders by (sessionId, bootCount, timeSinceBoot). Null [cookHistorySessionId] sorts before non-null. */
        private val COMPARATOR: Comparator<SnapshotId> =
            Comparator.comparing<SnapshotId, String?>(SnapshotId::cookHistorySessionId, nullsFirst(naturalOrder()))
                .thenComparing(SnapshotId::bootCount)
                .thenComparing(SnapshotId::timeSinceBoot)
    }
}
