/*
 * Holds a probe's supported temperature bounds, its default value and its default range.
 */
package com.syrerex.companion.appliance

data class ProbeSupportedTemperature(
    val minTemperature: Int,
    val maxTemperature: Int,
    val defaultTemperature: Int,
    val defaultTemperatureRangeMin: Int,
    val defaultTemperatureRangeMax: Int,
)
