package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload for the user starting Smoke Boost mode, carrying the cavity temperature at that moment.
 * WARNING MUST NOT DISCLOSE ANY PERSONALLY IDENTIFYING INFORMATION.
 */
@Serializable
data class StartSmokeBoost (
    @SerialName("cavtmp")
    val currentCavityTemp: Int
) : AnalyticsPayload(
    eventType = "start_smokeboost"
)
