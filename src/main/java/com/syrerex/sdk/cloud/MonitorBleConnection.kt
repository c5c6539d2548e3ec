/*
 * Follows an appliance's BLE connection stream until it ends and maps each raw state to the public
 * connection state. For each state it runs the appliance's connect or disconnect hook, then
 * publishes the state, all on the main dispatcher. CONNECTING runs the disconnect hook but is
 * published as PENDING.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal suspend fun monitorBleConnection(
  bleAppliance: BleConnectionRepository.BleAppliance,
  appliance: SmartAppliance
) {
  bleAppliance.stateFlow
    .map { bleConnectionState ->
      when (bleConnectionState) {
        BleConnectionRepository.BleAppliance.ConnectionState.CONNECTING ->
          ApplianceController.ConnectionState.PENDING
        BleConnectionRepository.BleAppliance.ConnectionState.CONNECTED ->
          ApplianceController.ConnectionState.CONNECTED
        BleConnectionRepository.BleAppliance.ConnectionState.DISCONNECTED ->
          ApplianceController.ConnectionState.DISCONNECTED
      }
    }
    // A failing connection stream is reported as disconnected
    .catch {
      // The flow completes after this emission, so monitoring stops once the upstream fails.
      emit(ApplianceController.ConnectionState.DISCONNECTED)
    }
    .collect { connectionState ->
      withContext(appliance.dispatcherProvider.main) {
        when (connectionState) {
          ApplianceController.ConnectionState.PENDING,
          ApplianceController.ConnectionState.DISCONNECTED -> {
            appliance.doOnBleDisconnected()
          }
          ApplianceController.ConnectionState.CONNECTED -> {
            appliance.doOnBleConnected()
          }
        }
        // Published after the hook has run, so subscribers see the state only after the appliance
        // has reacted to it.
        appliance.statusStream.publish(connectionState)
      }
    }
}
