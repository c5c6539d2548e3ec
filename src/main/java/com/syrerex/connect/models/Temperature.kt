/*
 * Sealed temperature reading: an Unknown or Invalid singleton, or a Valid value holding separate
 * Celsius and Fahrenheit integers and an optional milli-Celsius value.
 */
package com.syrerex.connect.models

import java.io.Serializable

sealed class Temperature : Serializable {

    object Unknown : Temperature() {
        override fun toString(): String {
            return "Unknown"
        }
    }

    object Invalid : Temperature() {
        override fun toString(): String {
            return "Invalid"
        }
    }

    data class Valid(val celsius: Int, val fahrenheit: Int, private val milliCelsius: Int? = null) : Temperature() {

        fun asCelsius(): Float = celsius.toFloat()

        fun asFahrenheit(): Float = fahrenheit.toFloat()

        /**
         * Without a stored value, 21 degrees Celsius gives 21 * 1000 = 21000.
         */
        fun asMilliCelsius(): Int = milliCelsius ?: celsius * 1000

        override fun toString(): String = "${asCelsius()}˚C | ${asFahrenheit()}˚F | ${asMilliCelsius()}˚MC"
    }
}
