/*
 * Shows a whole-number temperature next to a unit label. setTemperature writes the number as
 * given, with no conversion between units, and takes the unit text from string resources.
 */
package com.zensaro.companion.slider2.view.display

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensaro.companion.slider2.R
import com.zensaro.companion.slider2.databinding.ViewTemperatureLabel2Binding
import com.zensaro.companion.slider2.entity.TemperatureSliderSettings

internal class TemperatureDisplayView(
        context: Context,
        attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    private val binding = ViewTemperatureLabel2Binding.inflate(LayoutInflater.from(context), this)

    fun setTemperature(temperature: Int, unit: TemperatureSliderSettings.Unit) {
        binding.tvTemperature.text = temperature.toString()
        // The when covers both unit values with no else branch, so adding a unit will not compile
        // until a branch for it is added here.
        binding.tvUnit.text = when (unit) {
            TemperatureSliderSettings.Unit.CELSIUS -> context.getString(R.string.unit_celsius)
            TemperatureSliderSettings.Unit.FAHRENHEIT -> context.getString(R.string.unit_fahrenheit)
        }
    }
}
