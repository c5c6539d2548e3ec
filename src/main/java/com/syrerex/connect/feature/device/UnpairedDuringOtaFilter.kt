/*
 * Passes source Booleans downstream only while impl.otaActive.value is exactly true; values
 * arriving while it is false or null are dropped, not buffered.
 */
package com.syrerex.connect.feature.device

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpairedDuringOtaFilter(
  private val source: Flow<Boolean>,
  val impl: FirmwareBlasterImpl,
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) =
    source.collect(UnpairedDuringOtaFilterCollector(collector, this))
}
