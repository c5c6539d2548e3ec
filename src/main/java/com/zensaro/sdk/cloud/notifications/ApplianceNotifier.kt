package com.zensaro.sdk.cloud.notifications

import streams.NotificationStream

/**
 * An interface for something which emits notifications from an appliance.
 */
interface ApplianceNotifier {

    /**
     * Get the notifications stream.
     */
    fun observeNotifications(): NotificationStream
}
