/*
 * Wraps a Boolean flow as a flow of DeviceUnpaired events; each collect call collects source anew.
 */
package com.syrerex.connect.feature.device

import app.core.data.device.events.DeviceEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpairedDeviceEvents(
  private val source: Flow<Boolean>
) : Flow<DeviceEvents.DeviceUnpaired> {

  override suspend fun collect(collector: FlowCollector<DeviceEvents.DeviceUnpaired>) =
    source.collect(UnpairedDeviceEventsCollector(collector))
}
