package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * `analytics_preference` event.
 */
@Serializable
data class AnalyticsPreference(
    @SerialName("did_opt_in") val didOptIn: Boolean
) : AnalyticsPayload(name = "analytics_preference", requiresOptIn = false)
