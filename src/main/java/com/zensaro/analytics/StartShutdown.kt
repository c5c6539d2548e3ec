package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * [AnalyticsPayload] to track the user starting a shutdown of their device.
 */
@Serializable
public data class StartShutdown(
    @SerialName("cavtmp") public val currentCavityTemp: Int,
) : com.zensaro.analytics.AnalyticsPayload("start_shutdown")
