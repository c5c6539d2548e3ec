/*
 * Serializable analytics payload that records the current cavity temperature as an Int under the
 * key "cavtmp".
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartShutdown(
    @SerialName("cavtmp")
    val currentCavityTemp: Int,
) : AnalyticsPayload("start_shutdown")
