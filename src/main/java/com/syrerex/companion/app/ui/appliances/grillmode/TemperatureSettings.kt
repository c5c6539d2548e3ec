/*
 * Holds the inclusive temperature bounds and starting value for the entry screen.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

data class TemperatureSettings(
    val minTemperature: Int,
    val maxTemperature: Int,
    val initialTemperatureOrDefault: Int
)
