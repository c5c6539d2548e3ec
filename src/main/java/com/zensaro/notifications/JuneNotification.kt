package com.zensaro.notifications

/**
 * Root interface for a family of notifications about an appliance.
 */
sealed interface JuneNotification {
    /**
     * Every notification carries its source appliance id, so it can be routed by id without
     * checking the subtype.
     */
    val applianceId: String
}
