/*
 * Analytics payload named adjust_cavity_temp that holds the current and target cavity
 * temperatures, serialized as cavtmp and target_temp.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AdjustCavityTemp(
    @SerialName("cavtmp") private val currentCavityTemp: Int,
    @SerialName("target_temp") private val targetTemp: Int,
) : AnalyticsPayload("adjust_cavity_temp")
