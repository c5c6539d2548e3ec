/*
 * Models device events and turns each one into its matching public DeviceEventNotification, tagged
 * with the appliance id. Nothing is produced until applianceId is set.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.Temperature
import com.syrerex.notifications.DeviceEventNotification
import com.syrerex.notifications.JuneNotification

internal sealed class SdkDeviceEvent : SdkJuneNotification() {

    /**
     * Yields null while applianceId is null. The when covers every subclass of this sealed class,
     * so a new event type needs a branch here before the code compiles.
     */
    override val notification: JuneNotification? get() = applianceId?.let { notificationLabel ->
        when (this) {
            is CavityTemperatureReached -> DeviceEventNotification.CavityTemperatureReached(
                applianceId = notificationLabel,
                cavityTemp = cavityTemp
            )
            ShutdownComplete -> DeviceEventNotification.ShutdownComplete(applianceId = notificationLabel)
        }
    }

    @Suppress("MagicNumber")
    data class CavityTemperatureReached(val cavityTemp: Temperature?) : SdkDeviceEvent()
    object ShutdownComplete : SdkDeviceEvent()
}
