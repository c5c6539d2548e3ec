/*
 * Converts each Bluetooth appliance connection state into the matching controller ConnectionState
 * and forwards it downstream, one output per input value.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController.ConnectionState
import com.syrerex.sdk.cloud.BleConnectionRepository.BleAppliance
import kotlinx.coroutines.flow.FlowCollector

internal class BleStateMapCollector<T>(
    private val downstream: FlowCollector<ConnectionState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException for any value that is not a
        // BleAppliance.ConnectionState; CONNECTING is reported as PENDING.
        val ss = with(value as BleAppliance.ConnectionState) {
            when (this) {
                BleAppliance.ConnectionState.CONNECTING -> ConnectionState.PENDING
                BleAppliance.ConnectionState.CONNECTED -> ConnectionState.CONNECTED
                BleAppliance.ConnectionState.DISCONNECTED -> ConnectionState.DISCONNECTED
            }
        }
        downstream.emit(ss)
    }
}
