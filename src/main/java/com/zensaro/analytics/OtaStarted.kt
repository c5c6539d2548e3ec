/*
 * Records the start of an over-the-air update as an analytics event named ota_started, with the
 * same version and appliance fields as ota_failed plus a progress percent.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing here limits otaProgressPercent to 0 through 100, so it is serialized as given.
 */
@Serializable
data class OtaStarted(
    @SerialName("is_ota_over_wifi") val isOtaOverWifi: Boolean,
    @SerialName("current_version") val currentVersionVector: String,
    @SerialName("current_version_short") val curVersionShort: String,
    @SerialName("ota_version") val otaVersionVector: String,
    @SerialName("ota_version_short") val otaVersionShort: String,
    @SerialName("appliance_serial") val applianceSerial: String,
    @SerialName("appliance_model") val applianceModel: String,
    @SerialName("progress_percent") val otaProgressPercent: Int,

    ) : AnalyticsPayload("ota_started", false)
