/*
 * Forwards the cloud connection status of each appliance status detail, mapped to CloudConnStatus,
 * letting absence pass through as null.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import com.syrerex.model.CloudConnStatus
import com.syrerex.util.toCloudConnStatus
import kotlinx.coroutines.flow.FlowCollector

class CloudConnStatusFlowCollector<T>(
  private val downstream: FlowCollector<CloudConnStatus?>
): FlowCollector<T> {

  /**
   * Null details or a null cloudConnectionStatus both emit null rather than being skipped, so
   * downstream sees every upstream emission.
   */
  override suspend fun emit(applianceStatus: T) {
    downstream.emit(
            value = (applianceStatus as ApplianceStatusDetails?)?.cloudConnectionStatus?.let { cloudConnectionStatus ->
              cloudConnectionStatus.toCloudConnStatus()
            }
    )
  }
}
