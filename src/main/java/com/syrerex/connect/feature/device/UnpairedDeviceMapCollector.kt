package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * False is emitted too when a device returns; nothing is filtered here.
 */
class UnpairedDeviceMapCollector(
  private val downstream: FlowCollector<Boolean>
) : FlowCollector<Device?> {

  // Emits true when no device is present.
  override suspend fun emit(value: Device?) = downstream.emit(value == null)
}
