/*
 * Display units, each with a Byte code and a symbol; fromValue maps a code back and returns null
 * for a null or unknown code.
 */
package com.zensaro.model

enum class TemperatureUnit(val value: Byte,
                           val symbol: String) {

    CELSIUS(0, "C"),
    FAHRENHEIT(1, "F");

    companion object {
        fun fromValue(value: Byte?): TemperatureUnit? {
            for (tu in values()) {
                if (value != null && tu.value == value) {
                    return tu
                }
            }
            return null
        }
    }
}
