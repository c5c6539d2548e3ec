/*
 * Pairs a display label with a numeric temperature. The secondary constructors build the label
 * from a string resource given the rounded value, either directly or after converting a
 * Temperature into a unit.
 */
package com.syrerex.common.widgets.graph

import android.content.res.Resources
import com.syrerex.common.ui.R
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.valueIn
import kotlin.math.roundToInt

class TargetTemperatureData(val label: String, val value: Double) {
    constructor(
        resources: Resources,
        temperature: Temperature,
        unit: TemperatureUnit,
    ) : this(resources, temperature.valueIn(unit))

    /**
     * Rounding applies to the label only. For example, 141.6 is passed to the resource as 142
     * while value keeps 141.6.
     */
    constructor(resources: Resources, value: Double) :
        this(resources.getString(R.string.o, value.roundToInt()), value)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetTemperatureData) return false

        if (label != other.label) return false
        // compareTo is used so that equality matches value.hashCode, which hashCode below relies
        // on.
        if (value.compareTo(other.value) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "TargetTemperatureData(label=$label, value=$value)"
    }
}
