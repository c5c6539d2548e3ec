/*
 * Declares a serializable payload that passes "set_timer" to AnalyticsPayload and writes the
 * callingContext string under the key calling_context.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SetTimer(
    @SerialName("calling_context")
    private val callingContext: String,
    private val duration: Int,
    private val appliance: GenericAppliancePayload
) : AnalyticsPayload("set_timer")
