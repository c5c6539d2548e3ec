/*
 * Forwards a DeviceUnpaired event for every Boolean received, whether true or false; the value
 * itself is ignored.
 */
package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import kotlinx.coroutines.flow.FlowCollector

class UnpairedDeviceEventsCollector(
  private val downstream: FlowCollector<DeviceEvents.DeviceUnpaired>
) : FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) = downstream.emit(DeviceEvents.DeviceUnpaired)
}
