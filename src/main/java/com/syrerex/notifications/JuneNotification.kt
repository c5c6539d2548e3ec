package com.syrerex.notifications

/**
 * Base type for notifications about an appliance.
 */
sealed interface JuneNotification {
    /**
     * Every subtype defaults this to a fresh random UUID, so data-class equality differs.
     */
    val notificationId: String
    val applianceId: String
}
