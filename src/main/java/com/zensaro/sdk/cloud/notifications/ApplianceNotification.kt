/*
 * Pairs an appliance identifier with one incoming notification message.
 */
package com.zensaro.sdk.cloud.notifications

import com.zensaro.sdk.cloud.ble.IncomingNotificationMessage

data class ApplianceNotification(
    val applianceId: String,
    val message: IncomingNotificationMessage
)
