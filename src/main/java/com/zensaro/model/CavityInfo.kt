/*
 * Holds optional cavity temperatures and picks the one to display for a unit; getEmpty hands out
 * one shared instance with every field null.
 */
package com.zensaro.model

import com.zensaro.cook.CavityTempStatus

data class CavityInfo(val displayCavityTempUnrounded: Temperature?,
                      val targetCavityTemp: Temperature? = null,
                      val maxCapableCavityTemp: Temperature? = null,
                      val cavityTempStatus: CavityTempStatus? = null,
                      val displayCavityTempF: Temperature? = null,
                      val displayCavityTempC: Temperature? = null,
                      val actualCavityTemp: Temperature? = null) {
    /**
     * Get the temperature in the specified unit. Default to the unrounded cavity temperature.
     */
    fun getTempForUnit(unit: TemperatureUnit): Temperature? {
        // The exhaustive when picks the pre-rounded value for the unit; if that is null, the Elvis
        // falls back to the unrounded reading, which may also be null.
        return when (unit) {
            TemperatureUnit.FAHRENHEIT -> displayCavityTempF
            TemperatureUnit.CELSIUS -> displayCavityTempC
        } ?: displayCavityTempUnrounded
    }

    companion object {
        /**
         * With every field null, getTempForUnit on this instance returns null.
         */
        private val EMPTY = CavityInfo(displayCavityTempUnrounded = null)
        fun getEmpty(): CavityInfo = EMPTY
    }
}
