/*
 * Carries up to three optional identifiers of a paired appliance for analytics, each serialized
 * under a snake_case key.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PairedApplianceAnalytics(
    @SerialName("appliance_id") val applianceId: String? = null,
    @SerialName("appliance_serial") val applianceSerial: String? = null,
    @SerialName("product_serial") val productSerial: String? = null,
)
