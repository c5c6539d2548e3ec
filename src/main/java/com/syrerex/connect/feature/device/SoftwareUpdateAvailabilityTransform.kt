/*
 * Connects a SoftwareVersions flow to availability events; impl is public because
 * SoftwareUpdateAvailabilityCollector reads it for the forced flag.
 */
package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import com.syrerex.connect.models.device.SoftwareVersions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoftwareUpdateAvailabilityTransform(
  private val source: Flow<SoftwareVersions>,
  val impl: FirmwareBlasterImpl,
) {

  /**
   * Suspends until source completes or collection is cancelled.
   */
  suspend fun collectUpdates(collector: FlowCollector<DeviceEvents.SoftwareUpdateAvailability>) =
    source.collect(SoftwareUpdateAvailabilityCollector(this, collector))
}
