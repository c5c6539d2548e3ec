/*
 * Holds a temperature as whole thousandths of a degree Celsius and converts it to and from
 * Celsius, tenths of Celsius and Fahrenheit. Each factory scales its input to milli-Celsius
 * through toMilliCelsius and stores the nearestInt of the Double result. Each getter goes back out
 * through convert, so reads are Doubles derived from the stored Int.
 */
package com.zensaro.model

import util.nearestInt

/**
 * Ordering uses milliCelsius, the only constructor field, so compareTo agrees with the generated
 * equals.
 */
data class Temperature(val milliCelsius: Int /* temperature multiplied by 1000 in Celsius */) : TemperatureTarget(), Comparable<Temperature> {

    enum class Unit {
        MILLI_CELSIUS {
            override fun toString(): String {
                return "MILLI_CELSIUS"
            }
        },
        DECI_CELSIUS {
            override fun toString(): String {
                return "DECI_CELSIUS"
            }
        },
        CELSIUS {
            override fun toString(): String {
                return "CELSIUS"
            }
        },
        FAHRENHEIT {
            override fun toString(): String {
                return "FAHRENHEIT"
            }
        }
    }

    companion object {
        /**
         * Converter function for temperature input value and a specified input [Unit] to an output [Unit]
         */
        private fun convert(temperature: Double, fromUnit: Unit, toUnit: Unit): Double {
            // Non-Fahrenheit targets are scaled to milli-Celsius first and then divided, e.g. 21.5
            // °C becomes 21500, then 215 deci-Celsius.
            return when (toUnit) {
                Unit.CELSIUS -> toMilliCelsius(temperature, fromUnit) / 1000
                Unit.DECI_CELSIUS -> toMilliCelsius(temperature, fromUnit) / 100
                Unit.MILLI_CELSIUS -> toMilliCelsius(temperature, fromUnit)
                Unit.FAHRENHEIT -> toFahrenheit(temperature, fromUnit)
            }
        }

        private fun toFahrenheit(temperature: Double, fromUnit: Unit): Double {
            var temp = temperature
            // Fahrenheit input is returned unchanged; other units are reduced to Celsius first,
            // e.g. 37000 milli-Celsius becomes 37, then 37*9/5+32 = 98.6.
            when (fromUnit) {
                Unit.DECI_CELSIUS -> temp /= 10
                Unit.MILLI_CELSIUS -> temp /= 1000
                Unit.CELSIUS -> { /* No conversion pre-calculation necessary */ }
                Unit.FAHRENHEIT -> return temp
            }
            return temp * 9 / 5.0 + 32 // handle as if internal temp is Celsius first
        }

        private fun toMilliCelsius(temperature: Double, fromUnit: Unit): Double {
            var temp = temperature
            when (fromUnit) {
                Unit.DECI_CELSIUS -> temp *= 100
                Unit.MILLI_CELSIUS -> { /* No conversion pre-calculation necessary */ }
                Unit.CELSIUS -> temp *= 1000
                // e.g. 212 °F: (212-32)*5/9 = 100 °C, times 1000 = 100000.
                Unit.FAHRENHEIT -> {
                    // First convert to Celsius
                    temp = (temp - 32) * (5 / 9.0) // handle as if the internal temp is Celsius
                    // Then apply the factor of 1000
                    temp *= 1000
                }
            }
            return temp
        }

        /**
         * Creates a [Temperature] based on value and unit in the context of passed [TemperatureUnit] object
         */
        fun ofUnit(temp: Int, temperatureUnit: TemperatureUnit): Temperature = when (temperatureUnit) {
            // The Int is whole degrees in the chosen unit, so Celsius 20 and Fahrenheit 68 both
            // store 20000.
            TemperatureUnit.CELSIUS -> ofCelsius(temp.toDouble())
            TemperatureUnit.FAHRENHEIT -> ofFahrenheit(temp)
        }

        /**
         * Milli-Celsius input needs no scaling, so this stores the given value after a round trip
         * through Double.
         */
        fun ofMilliCelsius(milliCelsius: Int): Temperature = Temperature(toMilliCelsius(milliCelsius.toDouble(), Unit.MILLI_CELSIUS).nearestInt())
        fun ofDeciCelsius(deciCelsius: Double): Temperature = Temperature(toMilliCelsius(deciCelsius, Unit.DECI_CELSIUS).nearestInt())
        fun ofDeciCelsius(deciCelsius: Int): Temperature = ofDeciCelsius(deciCelsius.toDouble())
        fun ofCelsius(celsius: Double): Temperature = Temperature(toMilliCelsius(celsius, Unit.CELSIUS).nearestInt())
        /**
         * Fahrenheit seldom lands on whole milli-Celsius, e.g. 100 °F gives 37777.7… before
         * nearestInt.
         */
        fun ofFahrenheit(fahrenheit: Double): Temperature = Temperature(toMilliCelsius(fahrenheit, Unit.FAHRENHEIT).nearestInt())
        fun ofFahrenheit(fahrenheit: Int): Temperature = ofFahrenheit(fahrenheit.toDouble())
    }

    /**
     * Divides the stored value by 1000, so 21500 reads back as 21.5.
     */
    val celsius: Double
        get() = convert(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.CELSIUS)
    val deciCelsius: Double
        get() = convert(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.DECI_CELSIUS)
    val fahrenheit: Double
        get() = convert(milliCelsius.toDouble(), Unit.MILLI_CELSIUS, Unit.FAHRENHEIT)

    override fun compareTo(other: Temperature): Int = milliCelsius.compareTo(other.milliCelsius)

}
