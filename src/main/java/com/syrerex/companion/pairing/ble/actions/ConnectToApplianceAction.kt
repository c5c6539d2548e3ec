/*
 * Connects to an appliance over BLE and waits up to 30 seconds for its state flow to report
 * CONNECTED. Both entry points share the same wait and cleanup, differing only in which repository
 * connect call starts the link.
 */
package com.syrerex.companion.pairing.ble.actions

import com.syrerex.sdk.cloud.BleConnectionRepository
import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class ConnectToApplianceAction(private val bleConnectionRepository: BleConnectionRepository) {

    companion object {
        /**
         * Milliseconds for withTimeout, so 30_000 gives 30 seconds.
         */
        private const val TIMEOUT = 30_000L
    }

    suspend fun connectSiLabsAppliance(bleAddress: String): BleConnectionRepository.BleAppliance? {
        val appliance = bleConnectionRepository.connectSiLabs(bleAddress)
        try {
            withTimeout(TIMEOUT) {
                // Non-CONNECTED states are skipped, so a transient disconnect does not end the
                // wait early.
                appliance.stateFlow.first { it == ConnectionState.CONNECTED }
            }
            return appliance
        } catch (ignored: TimeoutCancellationException) {
            // When the state does not change to CONNECTED within 30 seconds
            // Disconnect grill from BLE
            bleConnectionRepository.forget(bleAddress)
            // Only TimeoutCancellationException is caught, so cancellation of the caller's
            // coroutine still propagates.
            return null
        }
    }

    /**
     * Operator form lets callers write action(address); it uses the general connect call instead
     * of connectSiLabs.
     */
    suspend operator fun invoke(bleAddress: String): BleConnectionRepository.BleAppliance? {
        val appliance = bleConnectionRepository.connect(bleAddress)
        try {
            withTimeout(TIMEOUT) {
                appliance.stateFlow.first { it == ConnectionState.CONNECTED }
            }
            return appliance
        } catch (ignored: TimeoutCancellationException) {
            // When the state does not change to CONNECTED within 30 seconds
            // Disconnect grill from BLE
            bleConnectionRepository.forget(bleAddress)
            return null
        }
    }
}
