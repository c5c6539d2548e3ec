/*
 * Serializable analytics payload for a failed appliance pairing, passing "app_pairing_failed" and
 * false to the AnalyticsPayload constructor.
 */
package com.syrerex.analytics

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EncodeDefault needs this opt-in; Mode.NEVER leaves the advertisement name and error description
 * out of the output while they equal their null default, instead of writing null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class AppliancePairingFailed(
    @SerialName("appliance_id")
    val applianceId: String,
    @SerialName("appliance_model")
    val applianceModel: String,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("appliance_advertisement_name")
    val applianceName: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("error_description")
    val errorDescription: String? = null,
) : AnalyticsPayload("app_pairing_failed", false)
