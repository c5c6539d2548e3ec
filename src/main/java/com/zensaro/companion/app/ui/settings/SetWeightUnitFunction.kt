/*
 * Wraps a FuelTankViewModel as a (WeightUnit) -> Unit, passing each value to its setWeightUnit.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.model.WeightUnit
import com.syrerex.companion.app.ui.settings.FuelTankViewModel

internal class SetWeightUnitFunction(private val receiver: FuelTankViewModel) : (WeightUnit) -> Unit {

  override fun invoke(value: WeightUnit) {
    receiver.setWeightUnit(value)
  }

}
