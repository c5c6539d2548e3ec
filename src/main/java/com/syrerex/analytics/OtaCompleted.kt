package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtaCompleted(
    // (bool): "True" if OTA was delivered to appliance over WiFi.
    @SerialName("is_ota_over_wifi") val isOtaOverWifi: Boolean,
    // (string): Version string of OTA update that just completed to appliance.
    @SerialName("ota_version") val otaVersionVector: String,
    // (string): Serial number of appliance that was updated.
    @SerialName("appliance_serial") val applianceSerial: String,
    // (string): Model of appliance that was updated.
    @SerialName("appliance_model") val applianceModel: String
) : AnalyticsPayload("ota_completed")
