/*
 * Wraps an OTA status flow so that each collect call runs the source through the progress
 * collector. That collector needs the view model and appliance id held here.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.OtaStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OtaProgressFlow(
    private val source: Flow<OtaStatus>,
    private val model: SettingsViewModel,
    private val applianceId: String,
) : Flow<OtaStatus> {
  override suspend fun collect(collector: FlowCollector<OtaStatus>) =
      source.collect(OtaProgressCollector(collector, model, applianceId))
}
