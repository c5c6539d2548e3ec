/*
 * Pairs an appliance id with an incoming notification message meant for it.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage

internal data class ApplianceNotification(
    val applianceId: String,
    val message: IncomingNotificationMessage
)
