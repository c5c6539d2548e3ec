/*
 * Turns a BLE appliance's connection-state stream into controller state: each BLE state maps to a
 * controller connection state, which triggers the connect or disconnect handler and updates
 * connectionState, and then, inside runSynchronously, rewrites applianceStatus and notifies every
 * callback. The call suspends for as long as the stream keeps emitting, and a stream failure ends
 * it after one final DISCONNECTED.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.ApplianceController
import com.syrerex.model.DeviceState
import com.syrerex.sdk.cloud.BleConnectionRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal suspend fun PortableController.monitorBleConnection(
    applianceWrapper: BleConnectionRepository.BleAppliance
) {
    applianceWrapper.stateFlow
        .map {
            when (it) {
                BleConnectionRepository.BleAppliance.ConnectionState.CONNECTING -> ApplianceController.ConnectionState.PENDING
                BleConnectionRepository.BleAppliance.ConnectionState.DISCONNECTED -> ApplianceController.ConnectionState.DISCONNECTED
                BleConnectionRepository.BleAppliance.ConnectionState.CONNECTED -> ApplianceController.ConnectionState.CONNECTED
            }
        }
        // Any failure of the BLE state stream is reported as a disconnect
        .catch { emit(ApplianceController.ConnectionState.DISCONNECTED) }
        .collect { state ->
            when (state) {
                // CONNECTING maps to PENDING, which counts as a disconnect here, so the disconnect
                // handler runs both while a link is pending and after it drops.
                ApplianceController.ConnectionState.PENDING,
                ApplianceController.ConnectionState.DISCONNECTED -> doOnBleDisconnected()
                ApplianceController.ConnectionState.CONNECTED -> doOnBleConnected()
            }

            connectionState.value = state
            runSynchronously {
                // Connection and BLE state get the same value; device state is ACTIVE only while
                // connected and UNKNOWN otherwise.
                applianceStatus = applianceStatus.copy(
                    connectionState = state,
                    deviceState = if (state == ApplianceController.ConnectionState.CONNECTED)
                        DeviceState.ACTIVE
                    else
                        DeviceState.UNKNOWN,
                    bleConnectionState = state
                )

                callbacks.forEach { it.onStateChanged(this@monitorBleConnection) }
            }
        }
}
