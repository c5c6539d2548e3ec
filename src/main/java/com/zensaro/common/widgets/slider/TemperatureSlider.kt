/*
 * Binds the generic Slider to temperature settings. The step, start value and limits come from
 * TemperatureSliderSettings. Each value is passed to updateUserSelection and drawn as a large
 * readout in the settings' unit, while tick labels come from SliderStickLabel.
 */
package com.zensaro.common.widgets.slider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.zensaro.common.widgets.paddingEnd
import com.zensaro.common.widgets.temperature.temperatureWidgetSized
import com.zensaro.model.Temperature

@Composable
fun TemperatureSlider(
    modifier: Modifier = Modifier,
    sliderSettings: TemperatureSliderSettings,
    fontSize: TextUnit = 180.sp,
    updateUserSelection: (Int) -> Unit
) {
    // Slider values are whole numbers. In valueChanged the selection is reported before the
    // readout is drawn, and the readout size comes from this function's fontSize, which defaults
    // to 180 sp, not from the settings' fontSize.
    Slider(
        modifier = modifier.fillMaxWidth(),
        step = sliderSettings.stepTemp,
        initialValue = sliderSettings.initialTemp,
        minValue = sliderSettings.minTemp,
        maxValue = sliderSettings.maxTemp,
        valueChanged = { value ->
            updateUserSelection(value)
            temperatureWidgetSized(
                temperature = Temperature.fromValue(value, sliderSettings.unit),
                unit = sliderSettings.unit,
                fontSize = fontSize,
                modifier = Modifier.paddingEnd(-24)
            )
        },
        labelContent = { value ->
            SliderStickLabel(value, sliderSettings)
        }
    )
}
