/*
 * Wraps a device warning given as a bit position and exposes it as a public
 * DeviceWarningNotification.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.notifications.DeviceWarningNotification
import com.syrerex.notifications.JuneNotification

internal sealed class SdkDeviceWarningNotification : SdkJuneNotification() {

    @Suppress("MagicNumber")
    data class DeviceWarning(val bitPosition: Byte) : SdkDeviceWarningNotification() {
        /**
         * Reads the byte as unsigned, so a bit position byte of -1 becomes 255, not -1. The result
         * is null when there is no applianceId.
         */
        override val notification: JuneNotification? get() = applianceId?.let { notificationLabel ->
            DeviceWarningNotification.DeviceWarning(
                applianceId = notificationLabel,
                bitPosition = bitPosition.toUByte().toInt()
            )
        }
    }

    companion object
}
