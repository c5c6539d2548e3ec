/*
 * Presents a temperature-unit flow as a flow of ApplianceTemperatureState values.
 */
package com.zensaro.companion.app.ui.settings

import com.syrerex.companion.appliance.ApplianceTemperatureState
import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApplianceTemperatureFlow(
    private val source: Flow<TemperatureUnit>,
) : Flow<ApplianceTemperatureState> {
  /**
   * Each collect call collects the source anew through a fresh ApplianceTemperatureCollector.
   */
  override suspend fun collect(collector: FlowCollector<ApplianceTemperatureState>) =
      source.collect(ApplianceTemperatureCollector(collector))
}
