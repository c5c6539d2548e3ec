/*
 * Weight-unit callback that accepts any unit and does nothing with it.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.model.WeightUnit

internal object GlobalTankScalePreviewUnitAction : (WeightUnit) -> Unit {
  override fun invoke(unit: WeightUnit) = Unit
}
