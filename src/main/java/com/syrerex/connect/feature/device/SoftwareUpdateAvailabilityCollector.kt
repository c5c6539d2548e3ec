/*
 * Maps each SoftwareVersions value from an upstream flow to one SoftwareUpdateAvailability event
 * and emits it to the wrapped collector with UpdateSource.Default.
 */
package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import com.syrerex.connect.models.device.SoftwareVersions
import app.core.data.firmware.update.UpdateSource
import kotlinx.coroutines.flow.FlowCollector

// Turns each firmware state into an availability event for the downstream collector.
class SoftwareUpdateAvailabilityCollector(
  private val transform: SoftwareUpdateAvailabilityTransform,
  private val collector: FlowCollector<DeviceEvents.SoftwareUpdateAvailability>,
) : FlowCollector<SoftwareVersions> {

  override suspend fun emit(value: SoftwareVersions) {
    // Destructuring is positional, so the component order of SoftwareVersions decides which value
    // becomes current, available and deviceInfo.
    val (current, available, deviceInfo) = value

    // The forced flag depends only on the current version, never on the available one.
    val forced = transform.impl.indicatesForcedOta(current.version)
    collector.emit(
      DeviceEvents.SoftwareUpdateAvailability(
        forced,
        current.version,
        available?.version,
        deviceInfo.deviceType,
        UpdateSource.Default,
      )
    )
  }
}
