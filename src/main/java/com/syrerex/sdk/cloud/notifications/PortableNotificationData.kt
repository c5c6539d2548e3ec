/*
 * Defines the events a portable notification manager acts on. Each case is an immutable record
 * tagged with an id that the manager writes into its log lines. Temperature cases carry both the
 * reading and the threshold it is compared against.
 */
package com.syrerex.sdk.cloud.notifications

import com.syrerex.model.Temperature
import kotlinx.coroutines.CoroutineScope

sealed class PortableNotificationData {
    data class BatteryLevel(
        val id: String,
        val batteryLevel: Int,
    ) : PortableNotificationData()

    data class AmbientProbeTemperature(
        val id: String,
        val ambientTemperature: Temperature,
        val temperatureThreshold: Temperature,
    ) : PortableNotificationData()

    data class FoodProbeTemperature(
        val id: String,
        val foodProbeTemperature: Temperature,
        val temperatureThreshold: Temperature,
    ) : PortableNotificationData()

    /**
     * Carries the scope the disconnect timer is launched in, so the delayed notification is
     * cancelled along with that scope.
     */
    data class ProbeDisconnected(
        val id: String,
        val hasActiveSession: Boolean,
        val coroutineScope: CoroutineScope,
    ) : PortableNotificationData()

    data class HardwareTemperatureSensorError(
        val id: String,
    ) : PortableNotificationData()

    data class SmartProbeCommunicationError(
        val id: String,
    ) : PortableNotificationData()
}
