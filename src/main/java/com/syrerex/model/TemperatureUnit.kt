package com.syrerex.model

import com.syrerex.ApplianceController

/**
 * The model version of the temperature unit.
 *
 * [symbol] is the letter of this temperature unit, it is "C" for [CELSIUS] and
 * "F" for [FAHRENHEIT]
 *
 * [toApplianceUnit] converts it to the appliance counterpart, [ApplianceController.TemperatureUnit],
 * by its byte [code]
 */
enum class TemperatureUnit(
    val code: Byte,
    val symbol: String,
) {
    CELSIUS(0, "C"),
    FAHRENHEIT(1, "F"),
    ;

    companion object {
        /**
         * Returns null for a null value or any code other than 0 or 1, so callers must handle an
         * unknown unit.
         */
        fun fromCode(value: Byte?): TemperatureUnit? = values().firstOrNull { it.code == value }
    }

    fun toApplianceUnit(): ApplianceController.TemperatureUnit = ApplianceController.TemperatureUnit.fromCode(code)
}
