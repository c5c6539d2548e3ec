package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [AnalyticsPayload] to track the user starting Manual Mode.
 */
@Serializable
public data class SetManualMode(
    @SerialName("cavtmp") public val currentCavityTemp: Int,
    @SerialName("intensity_level") public val intensityLevel: Int,
) : com.zensaro.analytics.AnalyticsPayload("set_manual_mode")
