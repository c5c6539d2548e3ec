/*
 * Wraps a flow of cook program lists so every list reaches collectors sorted.
 */
package com.zensaro.sdk.cloud

import com.syrerex.model.CookProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CookProgramsFlow(
  val upstream: Flow<List<CookProgram>>
): Flow<List<CookProgram>> {
  /**
   * Sorting happens per emission inside the wrapping collector, on each collect.
   */
  override suspend fun collect(collector: FlowCollector<List<CookProgram>>) =
          upstream.collect(CookProgramsFlowCollector( downstream = collector))
}
