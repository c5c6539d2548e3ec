/*
 * Records a finished pairing with just the appliance identifier and model.
 */
package com.zensaro.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Uses the same id and model keys as AppliancePairingFailed, under app_pairing_completed.
 */
@Serializable
data class AppliancePairingSuccess(
    @SerialName("appliance_id")
    val applianceId: String,
    @SerialName("appliance_model")
    val applianceModel: String
):AnalyticsPayload("app_pairing_completed", false)
