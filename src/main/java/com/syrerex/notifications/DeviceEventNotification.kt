package com.syrerex.notifications

import com.syrerex.model.Temperature

/**
 * Notifications related to significant device events.
 */
sealed interface DeviceEventNotification : JuneNotification {
    /**
     * Cavity temperature reached.
     *
     * @property cavityTemp The current cavity temperature, if available.
     */
    data class CavityTemperatureReached(
        override val applianceId: String,
        val cavityTemp: Temperature?,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : DeviceEventNotification

    /**
     * Device shutdown completed.
     */
    data class ShutdownComplete(
        override val applianceId: String,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : DeviceEventNotification
}
