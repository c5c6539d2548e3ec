/*
 * BLE message transport that also exposes the current device, a connection-error state flow and a
 * clear operation.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.ble.BleDevice
import com.syrerex.sdk.cloud.messaging.Transport
import kotlinx.coroutines.flow.StateFlow

internal interface BleTransport : Transport<IncomingBleMessage, OutgoingBleMessage> {
    fun getDevice(): BleDevice?
    val connectionError: StateFlow<Boolean>
    fun clear()
}
