/*
 * Serializes a completed appliance pairing as the appliance id and model under snake_case keys,
 * declared as the app_pairing_completed payload with requiresOptIn set to false.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AppliancePairingSuccess(
    @SerialName("appliance_id") val applianceId: String,
    @SerialName("appliance_model") val applianceModel: String,
) : AnalyticsPayload("app_pairing_completed", requiresOptIn = false)
