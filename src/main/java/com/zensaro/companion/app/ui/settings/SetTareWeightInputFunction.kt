/*
 * Forwards each edited tare weight string directly to the view model.
 */
package com.zensaro.companion.app.ui.settings

internal class SetTareWeightInputFunction(private val receiver: FuelTankViewModel) : (String) -> Unit {

  override fun invoke(value: String) {
    receiver.updateTareWeight(value)
  }

}
