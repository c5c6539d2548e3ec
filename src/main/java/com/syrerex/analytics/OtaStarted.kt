/*
 * Holds the fields of the "ota_started" analytics event, passed to AnalyticsPayload with a false
 * flag. Unlike the failure event, it has no status fields and adds a progress percentage.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each version appears twice, as a full vector string and a short form under separate keys.
 * Progress is the only integer field.
 */
@Serializable
data class OtaStarted(
    @SerialName("is_ota_over_wifi") val isOtaOverWifi : Boolean,
    @SerialName("current_version") val currentVersionVector : String,
    @SerialName("current_version_short") val curVersionShort : String,
    @SerialName("ota_version") val otaVersionVector : String,
    @SerialName("ota_version_short") val otaVersionShort : String,
    @SerialName("appliance_serial") val applianceSerial : String,
    @SerialName("appliance_model") val applianceModel : String,
    @SerialName("progress_percent") val otaProgressPercent : Int
) : AnalyticsPayload("ota_started", false)
