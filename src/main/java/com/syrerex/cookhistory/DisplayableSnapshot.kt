/*
 * Wraps one snapshot reading with its boot count and time since boot. It exposes that reading as a
 * Sample whose x is seconds since boot and whose y is either a Celsius temperature or a duration
 * in seconds. Wall-clock timestamps are worked out on demand by the timestamp repository it holds.
 * Ordering uses only timeSinceBoot while equality checks all four fields, so compareTo can return
 * 0 for snapshots that are not equal.
 */
package com.syrerex.cookhistory

import com.syrerex.sampling.Sample
import com.syrerex.util.durationToFractionalSeconds
import java.time.Duration
import java.time.Instant

class DisplayableSnapshot (val timestampRepository: SnapshotTimestampRepository,
                           val bootCount: Long? = null,
                           val timeSinceBoot: Duration,
                           val data: SnapshotData
) : Comparable<DisplayableSnapshot>, Sample {
    override val xSample = timeSinceBoot.durationToFractionalSeconds()
    /**
     * A Temp reading gives its Celsius value whatever unit is displayed, and a Time reading gives
     * its duration as fractional seconds.
     */
    override val ySample: Double = data.let {
        when(data) {
            is SnapshotData.Temp -> data.value.celsius
            is SnapshotData.Time -> data.duration.durationToFractionalSeconds()
        }
    }

    val timestamp get() = timestampRepository.calculateSnapshotTimestamp(bootCount, timeSinceBoot)
    /**
     * Sub-second precision is dropped before conversion, so a time since boot of 12.7 s is
     * converted as 12 s.
     */
    val truncatedTimestamp get() = timestampRepository.calculateSnapshotTimestamp(bootCount, Duration.ofSeconds(timeSinceBoot.seconds))

    /**
     * Boot count is ignored here, so snapshots from different boots are ordered only by their time
     * since boot.
     */
    override operator fun compareTo(other: DisplayableSnapshot) = timeSinceBoot.compareTo(other.timeSinceBoot)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayableSnapshot) return false

        if (timestampRepository != other.timestampRepository) return false
        if (bootCount != other.bootCount) return false
        if (timeSinceBoot != other.timeSinceBoot) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestampRepository.hashCode()
        result = 31 * result + (bootCount?.hashCode() ?: 0)
        result = 31 * result + timeSinceBoot.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String =
        "DisplayableSnapshot(timestampRepository=$timestampRepository, bootCount=$bootCount, timeSinceBoot=$timeSinceBoot, data=$data)"
}
