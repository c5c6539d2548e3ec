/*
 * Turns a stream of secure-session states into a Boolean flow by feeding the upstream into a
 * session collector bound to the appliance.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.security.SecureSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoOnBleConnectedFlow(
  private val upstream: Flow<SecureSession>,
  private val appliance: SmartAppliance
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect call builds its own collector, so separate collectors share no state.
    upstream.collect(DoOnBleConnectedSessionCollector(
      downstream = collector,
      appliance = appliance))
  }
}
