/*
 * Describes a skipped product registration as an AnalyticsPayload named
 * product_registration_skipped, with one optional identifier that defaults to null.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductRegistrationSkipped(
    @SerialName("weber_id") val weberId: String? = null,
) : AnalyticsPayload("product_registration_skipped")
