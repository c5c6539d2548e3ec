/*
 * Describes one titled temperature limit, with an optional burner mask and image.
 */
package com.syrerex.recipe.data

data class ApplianceGrillModeTemperatureRange(val title: String, val temperatureLimit: Int, val burnerMask: Int?, val imageUrl: String?)
