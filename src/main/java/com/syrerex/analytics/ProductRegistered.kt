/*
 * Describes a completed product registration as an AnalyticsPayload named product_registered, with
 * each field serialized under a snake_case key.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last field has a default, so decoding fails if any of the other fields is missing.
 */
@Serializable
data class ProductRegistered(
    @SerialName("appliance_model") val applianceModel: String,
    @SerialName("appliance_serial") val applianceSerial: String,
    @SerialName("product_serial") val productSerial: String,
    @SerialName("email_address") val email: String,
    @SerialName("registration_entry_source") val entrySource: String,
    @SerialName("weber_id") val weberId: String? = null,
) : AnalyticsPayload("product_registered")
