/*
 * Adapts a flow of nullable status details into a flow of nullable cloud connection statuses,
 * handing each item to CloudConnStatusFlowCollector.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.CloudConnStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloudConnStatusFlow(
  private val upstream: Flow<ApplianceStatusDetails?>
): Flow<CloudConnStatus?> {
  override suspend fun collect(collector: FlowCollector<CloudConnStatus?>) =
          upstream.collect(CloudConnStatusFlowCollector(downstream = collector))
}
