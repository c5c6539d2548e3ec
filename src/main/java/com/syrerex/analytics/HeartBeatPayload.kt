/*
 * Describes a heartbeat analytics event, passing "heartbeat" to the AnalyticsPayload base and
 * serializing Bluetooth, network, app and appliance state under short JSON keys.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Wireless probe data is a Set, so equal probe payloads appear once, while per-appliance data is a
 * map keyed by string.
 */
@Serializable
data class HeartBeatPayload(

    @SerialName("paired_appliance_ids") val pairedApplianceIds: List<String>,
    @SerialName("bt-enabled") val isBleEnabled: Boolean,
    @SerialName("network") val networkConnectionType: String,
    @SerialName("netstr") val networkSignalStrength: String,
    @SerialName("app_backgrounded") val isAppBackgrounded: Boolean,
    @SerialName("appliances") val applianceData: Map<String, ApplianceHeartBeatPayload>,
    @SerialName("wireless_probes") val wirelessProbeData: Set<GenericAppliancePayload>,
    // Not serialized; always empty after deserialization
    @Transient val currentAppViewName: String = ""

) : AnalyticsPayload("heartbeat")
