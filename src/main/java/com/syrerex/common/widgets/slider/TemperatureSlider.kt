/*
 * Wraps the generic Slider to pick a temperature, passing it the settings' bounds, step and
 * starting value. The thumb is drawn as a TemperatureWidgetV2 in the configured unit, and every
 * value read for the thumb is also reported to the caller.
 */
package com.syrerex.common.widgets.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.temperature.TemperatureWidgetV2
import com.syrerex.common.widgets.verticalPadding
import com.syrerex.model.Temperature

@Composable
fun TemperatureSlider(settings: TemperatureSliderSettings,
                      modifier: Modifier,
                      onValueChange: (Int) -> Unit) {
  val fontSize = settings.fontSize
  // onValueChange runs inside thumb, so it fires every time the label is composed, possibly
  // repeatedly with the same value.
  Slider(
      modifier = modifier,
      min = settings.minTemp,
      max = settings.maxTemp,
      steps = settings.stepTemp,
      value = settings.initialTemp,
      thumb = { textModifier, getValue ->
        getValue().let { value ->
          onValueChange(value)
          // The raw integer from the slider is read as a temperature in settings.unit, and the
          // same unit and font size are used to display it.
          TemperatureWidgetV2(
              temperature = Temperature.fromUnit(value, settings.unit),
              modifier = textModifier.verticalPadding(-24.dp),
              unit = settings.unit,
              fontSize = fontSize
          )
        }
      }
  )
}
