/*
 * Turns a device's reported hardware error bit into the shared notification type, which exists
 * only once an appliance id is available.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.notifications.DeviceErrorNotification
import com.syrerex.notifications.JuneNotification

internal sealed class SdkDeviceErrorNotification : SdkJuneNotification() {
    data class HardwareError(
        private val bitPosition: Byte,
    ) : SdkDeviceErrorNotification() {
        /**
         * Recomputed on every read, and null while applianceId is null. The byte is widened as
         * unsigned, so -1 becomes 255 rather than a negative position.
         */
        override val notification: JuneNotification? get() =
            applianceId?.let { juneSerialNumber ->
                DeviceErrorNotification.HardwareError(
                    applianceId = juneSerialNumber,
                    bitPosition = bitPosition.toUByte().toInt(),
                )
            }

        companion object
    }
}
