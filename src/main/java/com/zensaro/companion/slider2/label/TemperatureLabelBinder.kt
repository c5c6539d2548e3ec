/*
 * Maps ticks to temperatures that rise by a fixed step from the start value. Every tick's label is
 * its number, but only every fourth (Celsius) or fifth (Fahrenheit) tick counts as labeled.
 */
package com.zensaro.companion.slider2.label

import com.zensaro.companion.slider2.entity.TemperatureSliderSettings

/** For temperature, we always show all numbers. But only every 4 or 5 ticks are labeled. */
internal class TemperatureLabelBinder(
    private val startTemperature: Int,
    private val defaultTemperature: Int,
    private val stepValue: Int,
    tempUnit: TemperatureSliderSettings.Unit
) : LabelBinder {

    override fun valueAt(position: Int) = position * stepValue + startTemperature

    override fun labelAt(position: Int) = valueAt(position).toString()

    /**
     * Integer division truncates; for example, default 71, start 60 and step 2 give 11 / 2 = 5.
     */
    override fun defaultIndex() = (defaultTemperature - startTemperature) / stepValue

    private val labelInterval = when (tempUnit) {
        TemperatureSliderSettings.Unit.CELSIUS -> 4
        TemperatureSliderSettings.Unit.FAHRENHEIT -> 5
    }

    override fun isLabeled(tickIndex: Int) = tickIndex % labelInterval == 0
}
