/*
 * Wraps a timestamped snapshot as a Sample point whose x is the time in seconds and whose y is
 * either the Celsius temperature or the duration in seconds, both worked out once at construction.
 * Ordering looks at time alone, while equality and hashing use time and data.
 */
package com.zensaro.cookhistory

import com.zensaro.sampling.Sample
import com.zensaro.util.durationToSeconds
import com.zensaro.util.instantToSeconds
import java.time.Instant

class DisplayableSnapshot(val time: Instant, val data: SnapshotData) : Comparable<DisplayableSnapshot>, Sample {
    private val timeSeconds = time.instantToSeconds()
    /**
     * As an expression this when must cover every SnapshotData case, so adding a subtype stops
     * compilation until it is handled here.
     */
    private val value = when (data) {
        is SnapshotData.Temp -> data.value.celsius
        is SnapshotData.Time -> data.duration.durationToSeconds()
    }

    /**
     * Two snapshots with the same time but different data compare as 0 yet are not equal.
     */
    override fun compareTo(other: DisplayableSnapshot): Int = time.compareTo(other.time)
    override fun getX() = timeSeconds
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayableSnapshot) return false

        if (time != other.time) return false
        if (data != other.data) return false

        return true
    }

    override fun getY() = value

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String = "DisplayableSnapshot(time=$time, data=$data)"
}
