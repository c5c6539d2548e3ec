/*
 * Declares how a boot count and a time since boot are turned into an Instant.
 */
package com.syrerex.cookhistory

import java.time.Duration
import java.time.Instant

interface SnapshotTimestampRepository {
    fun calculateSnapshotTimestamp(bootCount: Long? = null, timeSinceBoot: Duration): Instant
}
