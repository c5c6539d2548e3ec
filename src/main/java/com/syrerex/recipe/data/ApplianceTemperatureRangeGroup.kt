/*
 * Groups optional temperature ranges under an id with an optional description.
 */
package com.syrerex.recipe.data

data class ApplianceTemperatureRangeGroup(
    val id: String,
    val description: String?,
    val temperatureRanges: List<ApplianceGrillModeTemperatureRange>?
)
