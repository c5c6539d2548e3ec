/*
 * Passes OTA status updates to a downstream collector, logging every one except Started. On
 * Completed, it lets the view model record whether the appliance is restarting.
 */
package com.zensaro.companion.app.ui.settings

import com.zensaro.OtaStatus
import com.zensaro.companion.appliance.ota.isRestarting
import kotlinx.coroutines.flow.FlowCollector

class OtaProgressCollector(
    private val collector: FlowCollector<OtaStatus>,
    private val model: SettingsViewModel,
    private val applianceId: String,
) : FlowCollector<OtaStatus> {
  override suspend fun emit(value: OtaStatus) {
    if (value !is OtaStatus.Started) SettingsViewModel.log.d { "OtaStatus -> $value" }
    if (value is OtaStatus.Completed) {
      // This runs before the downstream emit, so the updating flag is set before subscribers see
      // Completed.
      val completion = model.otaCompletedUseCase.invoke(applianceId, value)
      model.setUpdating(completion.isRestarting())
    }
    collector.emit(value)
  }
}
