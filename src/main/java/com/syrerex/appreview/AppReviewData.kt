/*
 * Holds one app's review record: recent active session times and the last review time.
 */
package com.syrerex.appreview

import java.time.Instant

data class AppReviewData(
    val id: Long,
    val appName: String,
    val lastActiveSessionTimes: List<Instant>,
    val lastAppReviewTime: Instant
)
