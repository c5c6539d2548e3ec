/*
 * Applies each connection state to the controller: it logs the state with the stored status, runs
 * the connect or disconnect hook, then stores the new state in bleConnectionStatus.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class EstablishConnectionLogCollector(
    private val controller: SiLabsApplianceController
) : FlowCollector<ConnectionState> {

    override suspend fun emit(state: ConnectionState) {
        handleConnectionState(state)
    }

    private suspend fun handleConnectionState(state: ConnectionState) {
        with(controller) {
            // This is logged before the update, so bleConnectionStatus.value still shows the
            // previous state.
            SiLabsApplianceController.log.debug {
                "[${getApplianceId()}] bleAppliance.connectionStateFlow changed: ${state} (${bleConnectionStatus.value})"
            }

            when (state) {
                ConnectionState.CONNECTED -> {
                    doOnBleConnected()
                }

                // PENDING is handled like a lost connection.
                ConnectionState.DISCONNECTED, ConnectionState.PENDING -> {
                    doOnBleDisconnected()
                }
            }

            bleConnectionStatus.value = state
        }
    }
}
