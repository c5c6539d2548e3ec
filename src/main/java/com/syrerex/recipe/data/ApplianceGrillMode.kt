/*
 * Describes one grill mode and derives typed values from its raw fields at construction; a null
 * raw value leaves the derived one null.
 */
package com.syrerex.recipe.data

import com.syrerex.model.CookMode
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit

data class ApplianceGrillMode(
    val id: String,
    val title: String,
    val stateTitle: String,
    val subHead: String,
    val description: String,
    val joslModeId: Int?,
    val cookProgramIds: List<String>?,
    val tag: String?,
    val behavior: String?,
    val iconUrl: String?,
    val grillModeInstructions: List<ApplianceGrillModeInstruction>?,
    val temperatureLow: Int?,
    val temperatureHigh: Int?,
    val temperatureDefault: Int?,
    val temperatureRangeGroupIds: List<String>?,
    val collectionType: GrillModeType,
) {
    /**
     * The code is narrowed with toByte before lookup, so values outside -128..127 wrap; for
     * example, 300 becomes 44.
     */
    val cookMode: CookMode? = joslModeId?.let { CookMode.fromCode(it.toByte()) }
    /**
     * Raw temperatures are always read as Fahrenheit, and the high and default values follow the
     * same rule.
     */
    val lowTemperature: Temperature? = temperatureLow?.let { Temperature.fromUnit(it, TemperatureUnit.FAHRENHEIT) }
    val highTemperature: Temperature? = temperatureHigh?.let { Temperature.fromUnit(it, TemperatureUnit.FAHRENHEIT) }
    val defaultTemperature: Temperature? = temperatureDefault?.let { Temperature.fromUnit(it, TemperatureUnit.FAHRENHEIT) }
}
