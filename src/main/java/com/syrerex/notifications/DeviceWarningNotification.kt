package com.syrerex.notifications

/**
 * Notifications related to device warnings.
 */
sealed interface DeviceWarningNotification : JuneNotification {
    /**
     * Device warning with specific bit position from the warning status flags.
     *
     * @property bitPosition The bit position in the warning flags identifying the specific warning condition.
     */
    data class DeviceWarning(
        override val applianceId: String,
        val bitPosition: Int,
        override val notificationId: String = JuneNotificationHelper.generateId(),
    ) : DeviceWarningNotification
}
