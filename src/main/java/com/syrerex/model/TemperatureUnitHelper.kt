/*
 * Picks a default temperature unit from the country ISO code that the repository holds at the
 * moment of the call.
 */
package com.syrerex.model

import com.syrerex.locale.CountryIsoRepository

class TemperatureUnitHelper(
    private val countryIsoRepository: CountryIsoRepository,
) {
    fun defaultUnit(): TemperatureUnit {
        val countryIso = countryIsoRepository.countryIso.value
        val unit =
            if (countryIso == "US") {
                TemperatureUnit.FAHRENHEIT
            } else {
                TemperatureUnit.CELSIUS
            }
        return unit
    }
}
