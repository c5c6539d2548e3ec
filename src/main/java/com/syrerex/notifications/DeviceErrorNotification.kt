package com.syrerex.notifications

/**
 * Notifications related to device errors and hardware faults.
 */
sealed interface DeviceErrorNotification : JuneNotification {
    /**
     * Hardware error with specific bit position from the error status flags.
     *
     * @property bitPosition The bit position in the error flags identifying the specific hardware error.
     */
    data class HardwareError(
        override val applianceId: String,
        val bitPosition: Int,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : DeviceErrorNotification
}
