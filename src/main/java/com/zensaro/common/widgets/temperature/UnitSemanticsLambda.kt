package com.zensaro.common.widgets.temperature

import com.zensaro.model.TemperatureUnit
import t1.t_2
import t1.w_2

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
) : (w_2) -> Unit {
  override fun invoke(semantics: w_2) {
    // The when is an expression, so it must cover every TemperatureUnit. A new unit fails
    // compilation here.
    t_2.U(
      semantics,
      when (unit) {
        TemperatureUnit.CELSIUS -> celsiusText
        TemperatureUnit.FAHRENHEIT -> fahrenheitText
      }
    )
  }
}
