/*
 * Holds cavity temperature readings and picks the one to show for a given unit, with an all-null
 * empty value and a preset default.
 */
package com.syrerex.model

import com.syrerex.cook.CavityTempStatus
import com.syrerex.model.TemperatureUnit.CELSIUS
import com.syrerex.model.TemperatureUnit.FAHRENHEIT

data class CavityInfo(
    val displayCavityTempUnrounded: Temperature?,

    val targetCavityTemp: Temperature? = null,
    val maxCapableCavityTemp: Temperature? = null,
    val cavityTempStatus: CavityTempStatus? = null,
    val displayCavityTempF: Temperature? = null,
    val displayCavityTempC: Temperature? = null,
    val actualCavityTemp: Temperature? = null,
) {
    /**
     * Takes the unit-specific display temperature and falls back to the unrounded one when that is
     * null, so the result is null only when both are.
     */
    fun getTemperature(unit: TemperatureUnit): Temperature? {
        return when (unit) {
            CELSIUS -> displayCavityTempC
            FAHRENHEIT -> displayCavityTempF
        } ?: displayCavityTempUnrounded
    }

    companion object {
        val empty: CavityInfo = CavityInfo(
            displayCavityTempUnrounded = null,
        )

        val defaultCavityInfo: CavityInfo =
            CavityInfo(
                displayCavityTempUnrounded = Temperature.fromUnit(350, FAHRENHEIT),
                targetCavityTemp = Temperature.fromUnit(500, FAHRENHEIT),
            )
    }
}
