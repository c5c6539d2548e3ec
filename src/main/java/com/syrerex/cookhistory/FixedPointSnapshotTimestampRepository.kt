/*
 * Anchors timestamps to one known pair: the moment of boot is basisTimestamp minus
 * basisTimeSinceBoot.
 */
package com.syrerex.cookhistory

import java.time.Duration
import java.time.Instant

data class FixedPointSnapshotTimestampRepository(private val basisTimestamp: Instant, private val basisTimeSinceBoot: Duration) : SnapshotTimestampRepository {
    /**
     * With a basis of 10:00:00 at 600 s since boot, boot falls at 09:50:00, and a reading at 30 s
     * maps to 09:50:30. Boot count is ignored.
     */
    private val minTimestamp = basisTimestamp.minus(basisTimeSinceBoot).coerceAtLeast(Instant.EPOCH)
    override fun calculateSnapshotTimestamp(bootCount: Long?, timeSinceBoot: Duration): Instant  =
        minTimestamp.plus(timeSinceBoot).coerceAtLeast(Instant.EPOCH)
}
