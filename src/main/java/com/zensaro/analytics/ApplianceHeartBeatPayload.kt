/*
 * Holds one appliance status snapshot for kotlinx.serialization, written under short wire keys:
 * probes, timers, cook mode, Wi-Fi and BLE links, uptime, temperatures and battery.
 */
package com.zensaro.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient

@Serializable
data class ApplianceHeartBeatPayload(
    @SerialName("conprobes")
    val connectedProbeCount: Int,
    @SerialName("timers")
    val runningTimerCount: Int,
    @SerialName("cookmode")
    val cookMode: String,
    @SerialName("wificon")
    val isConnectedToWifi: Boolean,
    @SerialName("wifistr")
    val wifiStrength: Int,
    @SerialName("blecon")
    val isConnectedToBle: Boolean,
    @SerialName("uptim")
    val applianceUpTimeSecs: ULong,
    @SerialName("targettmp")
    val targetTemp: Int,
    @SerialName("cavtmp")
    val cavityTemp: Int,
    @SerialName("batpct")
    val batteryPercent: Int,
    @Transient val bleStrength: Int = Int.MIN_VALUE,
    @Transient val batteryLevelmV: Int = Int.MIN_VALUE
)
