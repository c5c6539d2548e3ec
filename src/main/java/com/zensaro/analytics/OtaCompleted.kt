/*
 * Serializable analytics event for a finished OTA update, recording whether it ran over Wi-Fi, the
 * version vector, and the appliance serial and model; it is tagged "ota_completed" without
 * immediate ingest.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtaCompleted(
    @SerialName("is_ota_over_wifi")
    val isOtaOverWifi: Boolean,
    @SerialName("ota_version")
    val otaVersionVector: String,
    @SerialName("appliance_serial")
    val applianceSerial: String,
    @SerialName("appliance_model")
    val applianceModel: String,
) : AnalyticsPayload("ota_completed", requiresImmediateIngest = false)
