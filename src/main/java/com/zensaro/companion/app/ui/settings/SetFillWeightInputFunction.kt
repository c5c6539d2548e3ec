/*
 * Forwards each edited fill weight string straight to the view model.
 */
package com.zensaro.companion.app.ui.settings

internal class SetFillWeightInputFunction(private val receiver: FuelTankViewModel) : (String) -> Unit {

  override fun invoke(value: String) {
    receiver.updateFillWeight(value)
  }

}
