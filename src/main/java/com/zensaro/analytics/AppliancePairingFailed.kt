/*
 * Carries the appliance identity and optional details that are reported when pairing fails.
 */
package com.zensaro.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The advertisement name and error text are nullable, so a failure can be reported without either.
 */
@Serializable
data class AppliancePairingFailed(
    @SerialName("appliance_id")
    val applianceId: String,
    @SerialName("appliance_model")
    val applianceModel: String,
    @SerialName("appliance_advertisement_name")
    val applianceName: String?,
    @SerialName("error_description")
    val errorDescription: String?
):AnalyticsPayload("app_pairing_failed", false)
