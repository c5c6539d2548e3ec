/*
 * Maps each received status detail to a CloudConnStatus and forwards it downstream.
 */
package com.zensaro.sdk.cloud

import com.zensaro.appliance.ApplianceStatusDetails
import com.zensaro.model.CloudConnStatus
import com.zensaro.util.toCloudConnStatus
import kotlinx.coroutines.flow.FlowCollector

class CloudConnStatusFlowCollector<T>(
  private val downstream: FlowCollector<CloudConnStatus?>
): FlowCollector<T> {

  override suspend fun emit(applianceStatus: T) {
    // A null detail or a null cloudConnectionStatus skips toCloudConnStatus and emits null, so
    // downstream still gets one value for each upstream item.
    downstream.emit(
            value = (applianceStatus as ApplianceStatusDetails?)?.cloudConnectionStatus?.let { cloudConnectionStatus ->
              toCloudConnStatus(cloudConnStatus = cloudConnectionStatus)
            }
    )
  }
}
