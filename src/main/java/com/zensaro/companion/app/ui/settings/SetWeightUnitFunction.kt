/*
 * Passes a newly chosen weight unit to the view model's tank weight unit update.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.model.WeightUnit

internal class SetWeightUnitFunction(private val receiver: FuelTankViewModel) : (WeightUnit) -> Unit {

  override fun invoke(value: WeightUnit) {
    receiver.updatedTankWeightUnit(value)
  }

}
