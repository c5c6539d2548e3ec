/*
 * Picks Fahrenheit when the repository's current country code value is exactly "US", and Celsius
 * for any other value.
 */
package com.zensaro.model

import com.zensaro.locale.CountryIsoRepository

class TemperatureUnitHelper(private val countryIsoRepository: CountryIsoRepository) {
    fun resolveDefaultUnit(): TemperatureUnit =
            if (countryIsoRepository.countryIso.value == "US") {
                TemperatureUnit.FAHRENHEIT
            } else {
                TemperatureUnit.CELSIUS
            }
}
