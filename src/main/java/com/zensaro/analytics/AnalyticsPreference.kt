/*
 * Payload recording the analytics opt-in choice; it sets requiresOptIn to false instead of the
 * default true.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AnalyticsPreference(
    @SerialName("did_opt_in") private val didOptIn: Boolean,
) : AnalyticsPayload("analytics_preference", requiresOptIn = false)
