/*
 * Starts a BLE connection and waits for the appliance to report CONNECTED. It returns the
 * appliance, or null on timeout, and forgets the address whenever the wait is cancelled.
 */
package com.syrerex.common.pairing

import com.syrerex.sdk.cloud.BleConnectionRepository
import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class ConnectToPortableAction internal constructor(
    private val bleConnectionRepository: BleConnectionRepository
) {
    internal suspend fun connect(
        bleAddress: String,
        timeout: Long = 30_000
    ): BleAppliance? {
        val appliance = bleConnectionRepository.connect(bleAddress)
        return try {
            withTimeout(timeout) {
                appliance.stateFlow.first { it == BleAppliance.ConnectionState.CONNECTED }
                appliance
            }
        } catch (e: CancellationException) {
            // Runs for timeouts and for outside cancellation alike, so no half-open connection
            // stays registered; only the timeout is swallowed.
            bleConnectionRepository.forget(bleAddress)
            if (e !is TimeoutCancellationException) throw e
            null
        }
    }

    companion object
}
