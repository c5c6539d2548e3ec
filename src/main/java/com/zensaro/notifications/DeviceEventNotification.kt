package com.zensaro.notifications

import com.zensaro.model.Temperature

/**
 * Event notifications sent by a device.
 */
sealed interface DeviceEventNotification : JuneNotification {

    /**
     * Indicates that the cavity temperature of the appliance has been reached.
     *
     * @property applianceId The id of the appliance which provided the notification.
     * @property cavityTemp The measured temperature inside the cooking portion of the appliance.
     */
    data class CavityTemperatureReached(
        override val applianceId: String,
        val cavityTemp: Temperature?
    ) : DeviceEventNotification

    /**
     * Indicates that the appliance has completed its shutdown.
     *
     * @property applianceId The id of the appliance which provided the notification.
     */
    data class ShutdownComplete(
        override val applianceId: String
    ) : DeviceEventNotification
}
