/*
 * Serializable name-and-value pair for one dimension, encoded under the keys dimension_name and
 * dimension_value.
 */
package com.syrerex.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DimensionData(
    @SerialName("dimension_name")
    val dimensionName: String,
    @SerialName("dimension_value")
    val dimensionValue: String
)
