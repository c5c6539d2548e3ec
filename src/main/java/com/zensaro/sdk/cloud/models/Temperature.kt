/*
 * Stores a temperature as whole milli-Celsius and converts between units by passing every value
 * through milli-Celsius first. Inputs in any unit are scaled to milli-Celsius by toMilliCelsius,
 * and convert then scales down to the target unit.
 */
package com.zensaro.sdk.cloud.models

import kotlin.math.roundToInt

data class Temperature(val milliCelsius: Int) {

  fun toDeciCelsius(): Double {
    // Worked example: 23500 milli-Celsius divided by 100 gives 235.0 deci-Celsius.
    return convert(this.milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.DECI_CELSIUS)
  }

  companion object {
    fun ofDeciCelsius(deciCelsius: Int): Temperature {
      // Worked example: 235 deci-Celsius times 100 gives 23500.0, which is rounded to the nearest
      // Int.
      return Temperature(toMilliCelsius(deciCelsius.toDouble(), Unit.DECI_CELSIUS).roundToInt())
    }

    private fun convert(temperature: Double, fromUnit: Unit, toUnit: Unit): Double {
      val millis = when (toUnit) {
        Unit.MILLI_CELSIUS -> return toMilliCelsius(temperature, fromUnit)
        Unit.DECI_CELSIUS -> toMilliCelsius(temperature, fromUnit) / 100.0
        Unit.CELSIUS -> toMilliCelsius(temperature, fromUnit) / 1000.0
        // Fahrenheit output first brings the source to Celsius, then applies times nine fifths
        // plus 32, so 100 Celsius gives 212.0.
        Unit.FAHRENHEIT -> when (fromUnit) {
          Unit.FAHRENHEIT -> return temperature
          Unit.CELSIUS -> temperature
          Unit.DECI_CELSIUS -> temperature / 10.0
          Unit.MILLI_CELSIUS -> temperature / 1000.0
        }.run { this * 9.0 / 5.0 + 32.0 }
      }

      return millis
    }

    fun toMilliCelsius(temperature: Double, fromUnit: Unit): Double {
      val millis = when (fromUnit) {
        Unit.MILLI_CELSIUS -> return temperature
        Unit.DECI_CELSIUS -> temperature * 100.0
        Unit.CELSIUS -> temperature * 1000.0
        // Worked example: 212 Fahrenheit minus 32, times five ninths, gives 100 Celsius, which
        // becomes 100000.0 milli-Celsius.
        Unit.FAHRENHEIT -> ((temperature - 32.0) * (5.0 / 9.0)).let { celsius ->
          celsius * 1000.0
        }
      }
      return millis
    }
  }

  enum class Unit {
    MILLI_CELSIUS, DECI_CELSIUS, CELSIUS, FAHRENHEIT
  }
}
