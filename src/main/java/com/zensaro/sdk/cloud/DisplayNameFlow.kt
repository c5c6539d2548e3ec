/*
 * Narrows a flow of nullable status details to their display names, routing each item through
 * DisplayNameFlowCollector when the flow is collected.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayNameFlow(private val upstream: Flow<ApplianceStatusDetails?>) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect(collector = DisplayNameFlowCollector(downstream = collector))
  }
}
