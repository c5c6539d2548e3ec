package com.syrerex.cookhistory

import com.syrerex.model.CookTarget
import java.time.Duration

/**
 * All data points for a single data point in a snapshot set (i.e. for all channels/timers at one point in time).
 */
data class SnapshotDataPoint(
    val bootCount: Long,
    val timeSinceBoot: Duration,
    val cavity: Pair<*, *>?,
    val byCookTarget: Map<CookTarget, Pair<*, *>>,
)
