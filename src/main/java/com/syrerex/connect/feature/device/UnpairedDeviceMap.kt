/*
 * Maps a nullable Device flow to Booleans: true for null, false otherwise, one output per input.
 */
package com.syrerex.connect.feature.device

import com.syrerex.connect.models.device.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpairedDeviceMap(
  private val source: Flow<Device?>
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) =
    source.collect(UnpairedDeviceMapCollector(collector))
}
