package com.zensaro.notifications

/**
 * Error notifications reported by a device.
 */
sealed interface DeviceErrorNotification : JuneNotification {

    /**
     * A hardware error reported by the appliance.
     *
     * @property applianceId The id of the appliance which provided the notification.
     * @property bitPosition The position of the bit in which this notification originated from
     */
    data class HardwareError(
        override val applianceId: String,
        val bitPosition: Int
    ) : DeviceErrorNotification
}
