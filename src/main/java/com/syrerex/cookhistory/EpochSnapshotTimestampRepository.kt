/*
 * Places time since boot directly after Instant.EPOCH, ignores the boot count, and clamps negative
 * results to the epoch.
 */
package com.syrerex.cookhistory

import java.time.Duration
import java.time.Instant

data object EpochSnapshotTimestampRepository : SnapshotTimestampRepository {
    override fun calculateSnapshotTimestamp(bootCount: Long?, timeSinceBoot: Duration): Instant =
        Instant.EPOCH.plus(timeSinceBoot).coerceAtLeast(Instant.EPOCH)

}
