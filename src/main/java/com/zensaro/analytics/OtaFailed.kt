/*
 * Records a failed over-the-air update as an analytics event named ota_failed, with the status
 * code and its description, the Wi-Fi flag, both versions in full and short form, and the
 * appliance.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName values set the output keys, so renaming a property leaves the serialized form
 * unchanged.
 */
@Serializable
data class OtaFailed(
    @SerialName("status_code_description") val statusCodeDescription: String,
    @SerialName("status_code") val statusCode: String,
    @SerialName("is_ota_over_wifi") val isOtaOverWifi: Boolean,
    @SerialName("current_version") val currentVersionVector: String,
    @SerialName("current_version_short") val curVersionShort: String,
    @SerialName("ota_version") val otaVersionVector: String,
    @SerialName("ota_version_short") val otaVersionShort: String,
    @SerialName("appliance_serial") val applianceSerial: String,
    @SerialName("appliance_model") val applianceModel: String,

    ) : AnalyticsPayload("ota_failed", false)
