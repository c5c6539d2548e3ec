/*
 * Pairs a lower and an upper Temperature as one temperature target.
 */
package com.zensaro.model

data class TemperatureRange(val minTemperature: Temperature,
                            val maxTemperature: Temperature) : TemperatureTarget()
