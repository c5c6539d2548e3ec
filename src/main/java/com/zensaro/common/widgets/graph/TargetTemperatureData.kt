package com.zensaro.common.widgets.graph

import android.content.res.Resources
import com.zensaro.common.ui.R
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.zensaro.model.valueIn
import kotlin.math.roundToInt

/**
 * Data for a single target temperature.
 * @property label The label shown for the target temperature.
 * @property value The target temperature value plotted on the graph.
 */
data class TargetTemperatureData(val label: String, val value: Double) {
	/**
	 * Converts the temperature into unit first, so the label and the plotted value use the same
	 * unit.
	 */
	constructor(resources: Resources, temperature: Temperature, unit: TemperatureUnit) : this(resources, temperature.valueIn(unit))
	/**
	 * roundToInt throws on NaN; otherwise, 129.6 yields a label built from 130 while value keeps
	 * 129.6.
	 */
	constructor(resources: Resources, value: Double) : this(resources.getString(R.string.m, value.roundToInt()), value)
}
