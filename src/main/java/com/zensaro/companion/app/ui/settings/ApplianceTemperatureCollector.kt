/*
 * Forwards each temperature unit downstream as a READY temperature state carrying that unit. The
 * source type is not nullable, so there is no fallback state.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.companion.appliance.ApplianceTemperatureState
import com.zensaro.model.TemperatureUnit
import kotlinx.coroutines.flow.FlowCollector

class ApplianceTemperatureCollector(
    private val collector: FlowCollector<ApplianceTemperatureState>,
) : FlowCollector<TemperatureUnit> {
  override suspend fun emit(value: TemperatureUnit) =
      collector.emit(
          ApplianceTemperatureState(
              ApplianceTemperatureState.State.READY,
              value,
          ),
      )
}
