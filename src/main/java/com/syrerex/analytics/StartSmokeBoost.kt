/*
 * Has the same shape as the shutdown payload, with the cavity temperature under "cavtmp", but
 * passes "start_smokeboost" to AnalyticsPayload.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartSmokeBoost(
    @SerialName("cavtmp")
    val currentCavityTemp: Int,
) : AnalyticsPayload("start_smokeboost")
