/*
 * Maps a stream of appliance statuses to their BLE connectivity, one output per status, without
 * buffering or filtering.
 */
package com.zensaro.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.model.ApplianceConnectivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BleConnectionStateFlow(
  private val upstream: Flow<ApplianceController.ApplianceStatus>
): Flow<ApplianceConnectivity> {
  /**
   * Each collect subscribes to upstream anew, wrapping the caller's collector in the mapping
   * collector.
   */
  override suspend fun collect(collector: FlowCollector<ApplianceConnectivity>) =
      upstream.collect(BleConnectionStateFlowCollector(collector))
}
