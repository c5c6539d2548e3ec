/*
 * Wraps each temperature unit from upstream in an ApplianceTemperatureState and emits it to the
 * wrapped collector.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.companion.appliance.ApplianceValueState
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector

class ApplianceTemperatureCollector(
    private val collector: FlowCollector<ApplianceTemperatureState>,
) : FlowCollector<TemperatureUnit> {
  /**
   * The input is never null here, so every emitted state is READY.
   */
  override suspend fun emit(value: TemperatureUnit) =
      collector.emit(
          ApplianceTemperatureState(
              ApplianceValueState.READY,
              value,
          ),
      )
}
