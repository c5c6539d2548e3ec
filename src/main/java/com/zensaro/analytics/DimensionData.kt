/*
 * Serializable pair of name and value strings, written under the keys dimension_name and
 * dimension_value.
 */
package com.zensaro.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DimensionData(
    @SerialName("dimension_name") val dimensionName: String,
    @SerialName("dimension_value") val dimensionValue: String
)
