package com.zensaro.appreview

import java.time.Instant

/**
 * Data class, so equality compares all four fields, including the session time list element by
 * element.
 */
public data class AppReviewData(

    val id: Long,

    /**
     * Name of app
     */
    val appName: String,

    /**
     * List of app open session times
     */
    val lastActiveSessionTimes: List<Instant>,

    /**
     * Last time a review was requested for this app
     */
    val lastAppReviewTime: Instant
)
