package com.syrerex.recipe

import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.toDisplayString

/**
 * Returns null when no step has a probe ceiling trigger; within one step the first matching
 * trigger is used.
 */
fun Recipe.findLastProbeTempCeiling(): Temperature? {
    // Walk the steps from last to first and take the first probe temperature ceiling trigger
    val trigger = steps.asReversed().firstNotNullOfOrNull { step ->
        step.exitTriggers
            .find { it.type == ExitTrigger.Type.PROBE_TEMP_CEILING }
    } ?: return null
    return Temperature.fromMilliCelsius(trigger.targetValue)
}

fun RecipeDimension.isSingleSelectEnum(): Boolean {
    return this.type == DimensionType.ENUM &&
           this.enumValues.size == 1 &&
           this.name != "system_platform"  // the platform dimension is excluded
}

/**
 * A null unit or a recipe without a ceiling trigger formats as an empty string.
 */
fun Recipe.formatProbeTempWithUnit(unit: TemperatureUnit?): String {
    if (unit == null) return ""

    val temp = this.findLastProbeTempCeiling() ?: return ""

    return temp.toDisplayString(unit) + "°${unit.symbol}"
}
