/*
 * Forwards the display name of each status detail downstream.
 */
package com.zensaro.sdk.cloud

import com.syrerex.appliance.ApplianceStatusDetails
import kotlinx.coroutines.flow.FlowCollector

class DisplayNameFlowCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {

  /**
   * Null details or a missing displayName emit null.
   */
  override suspend fun emit(applianceStatus: T) {
    downstream.emit(
            value = (applianceStatus as ApplianceStatusDetails?)?.displayName
    )
  }
}
