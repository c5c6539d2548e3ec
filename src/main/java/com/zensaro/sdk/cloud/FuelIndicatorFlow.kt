/*
 * Turns a flow of nullable status details into a flow of nullable fuel indicators, and
 * FuelIndicatorFlowCollector converts each item as collection runs.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.FuelIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FuelIndicatorFlow(private val upstream: Flow<ApplianceStatusDetails?>): Flow<FuelIndicator?> {
  override suspend fun collect(collector: FlowCollector<FuelIndicator?>) =
          upstream.collect(FuelIndicatorFlowCollector(downstream = collector))
}
