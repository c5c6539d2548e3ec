package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import app.core.data.firmware.update.FirmwareUpdateState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoftwareUpdateAvailabilityTransform(
  private val source: Flow<FirmwareUpdateState>,
  val impl: FirmwareBlasterImpl,
) {

  /**
   * Suspends until source completes; every state yields exactly one availability event.
   */
  suspend fun collectUpdates(collector: FlowCollector<DeviceEvents.SoftwareUpdateAvailability>) =
    source.collect(SoftwareUpdateAvailabilityCollector(this, collector))
}
