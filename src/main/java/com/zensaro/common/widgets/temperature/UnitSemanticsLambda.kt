package com.zensaro.common.widgets.temperature

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.syrerex.model.TemperatureUnit

/**
 * Sets the text that matches [unit] on the semantics receiver.
 *
 * @param unit The unit the temperature is shown in.
 * @param celsiusText Text version of temperature in Celsius.
 * @param fahrenheitText Text version of temperature in Fahrenheit.
 */
internal class UnitSemanticsLambda(
  private val unit: TemperatureUnit,
  private val celsiusText: String,
  private val fahrenheitText: String,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    // The when is an expression, so it must cover every TemperatureUnit. A new unit fails
    // compilation here.
    semantics.contentDescription =
      when (unit) {
        TemperatureUnit.CELSIUS -> celsiusText
        TemperatureUnit.FAHRENHEIT -> fahrenheitText
      }
  }
}
