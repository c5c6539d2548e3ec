/*
 * Holds one temperature as a whole number of milliCelsius and converts it to and from Celsius,
 * deciCelsius and Fahrenheit. Every factory turns its input into milliCelsius with toMilliCelsius
 * and rounds to the nearest milli-degree, so that integer is the only stored state. The read-only
 * properties convert it back through convertValue. The TemperatureUnit helpers round those values
 * to whole degrees or to a step for display. Equality, hashing and ordering all compare
 * milliCelsius alone, so they agree with each other.
 */
package com.syrerex.model

import kotlin.math.roundToInt

class Temperature(
    val milliCelsius: Int
) : TemperatureTarget(), Comparable<Temperature> {
    companion object {
        /**
         * Celsius-based targets are reached by scaling a milliCelsius value, while a Fahrenheit
         * target goes straight through toFahrenheit without passing through milliCelsius.
         */
        private fun convertValue(temperature: Double, fromUnit: Unit, toUnit: Unit): Double {
            return when (toUnit) {
                Unit.MILLI_CELSIUS ->  toMilliCelsius(temperature, fromUnit)
                Unit.DECI_CELSIUS ->   toMilliCelsius(temperature, fromUnit) / 100.0
                Unit.CELSIUS ->        toMilliCelsius(temperature, fromUnit) / 1000.0
                Unit.FAHRENHEIT ->     toFahrenheit(temperature, fromUnit)
            }
        }
        private fun toFahrenheit(temperature: Double, fromUnit: Unit) : Double {
            return when (fromUnit) {
                Unit.MILLI_CELSIUS -> temperature / 1000.0 * 9.0 / 5.0 + 32.0
                Unit.DECI_CELSIUS ->  temperature / 10.0 * 9.0 / 5.0 + 32.0
                Unit.CELSIUS ->       temperature * 9.0 / 5.0 + 32.0
                Unit.FAHRENHEIT ->    temperature
            }
        }
        private fun toMilliCelsius(temperature: Double, fromUnit: Unit) : Double {
            return when (fromUnit) {
                Unit.MILLI_CELSIUS -> temperature
                Unit.DECI_CELSIUS ->  temperature * 100.0
                Unit.CELSIUS ->       temperature * 1000.0
                // For example, 68 °F gives (68 - 32) * 5/9 * 1000 = 20000 milliCelsius.
                Unit.FAHRENHEIT ->    (temperature - 32.0) * (5.0 / 9.0) * 1000.0
            }
        }
        fun fromMilliCelsius(milliCelsius: Int): Temperature {
            // The milliCelsius branch returns its input unchanged, so this wraps the given integer
            // with no rounding change.
            return Temperature(toMilliCelsius(milliCelsius.toDouble(), Unit.MILLI_CELSIUS).roundToInt())
        }
        fun fromCelsius(celsius: Double): Temperature {
            return Temperature(toMilliCelsius(celsius, Unit.CELSIUS).roundToInt())
        }
        fun fromDeciCelsius(deciCelsius: Double): Temperature {
            return Temperature(toMilliCelsius(deciCelsius, Unit.DECI_CELSIUS).roundToInt())
        }
        fun fromDeciCelsius(deciCelsius: Int): Temperature {
            // 215 deciCelsius becomes 215 * 100 = 21500 milliCelsius.
            return fromDeciCelsius(deciCelsius.toDouble())
        }
        fun fromFahrenheit(fahrenheit: Double): Temperature {
            // 70 °F gives 21111.1 milliCelsius, which rounds to 21111, so a later read of
            // fahrenheit returns 69.9998 rather than exactly 70.
            return Temperature(toMilliCelsius(fahrenheit, Unit.FAHRENHEIT).roundToInt())
        }
        fun fromFahrenheit(fahrenheit: Int): Temperature {
            return fromFahrenheit(fahrenheit.toDouble())
        }
        fun fromUnit(temp: Int, temperatureUnit: TemperatureUnit): Temperature {
            return when (temperatureUnit) {
                TemperatureUnit.CELSIUS -> fromCelsius(temp.toDouble())
                TemperatureUnit.FAHRENHEIT -> fromFahrenheit(temp)
            }
        }
        fun toRoundedInt(temperature: Temperature, unit: TemperatureUnit): Int {
            return when (unit) {
                TemperatureUnit.CELSIUS -> temperature.celsius.roundToInt()
                TemperatureUnit.FAHRENHEIT -> temperature.fahrenheit.roundToInt()
            }
        }
        /**
         * Divides, rounds to the nearest multiple, then scales back. With temp 21.4 and increment
         * 5, 4.28 rounds to 4 and gives 20. With 22.5, 4.5 rounds up to 5 and gives 25, because
         * roundToInt rounds halves toward positive infinity.
         */
        fun roundToIncrement(temp: Double, increment: Int): Int {
            return (temp / increment).roundToInt() * increment
        }
        /**
         * Reads the temperature in the requested unit, then snaps it to a multiple of step in that
         * same unit.
         */
        fun roundToStep(temperature: Temperature, unit: TemperatureUnit, step: Int): Int {
            return roundToIncrement(
                when (unit) {
                    TemperatureUnit.CELSIUS -> temperature.celsius
                    TemperatureUnit.FAHRENHEIT -> temperature.fahrenheit
                }, step
            )
        }
    }
    enum class Unit {
        MILLI_CELSIUS,
        DECI_CELSIUS,
        CELSIUS,
        FAHRENHEIT,
    }
    /**
     * The order is by milliCelsius, matching equals, so two temperatures compare as 0 exactly when
     * they are equal.
     */
    override fun compareTo(other: Temperature): Int {
        return milliCelsius.compareTo(other.milliCelsius)
    }

    val celsius: Double
        get() = convertValue(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.CELSIUS)
    val deciCelsius: Double
        get() = convertValue(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.DECI_CELSIUS)
    val fahrenheit: Double
        get() = convertValue(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.FAHRENHEIT)

    /**
     * Temperatures built from different units count as equal only when they round to the same
     * milliCelsius integer.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Temperature) return false
        
        if (milliCelsius != other.milliCelsius) return false
        
        return true
    }
    override fun hashCode(): Int {
        return milliCelsius.hashCode()
    }
    override fun toString(): String {
        return "Temperature(" +
            "milliCelsius=$milliCelsius)"
    }
}
