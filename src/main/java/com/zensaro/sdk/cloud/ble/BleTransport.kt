/*
 * A transport that exchanges BLE messages with one device and can reset its connection.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ble.BleDevice
import com.zensaro.sdk.cloud.messaging.Transport

internal interface BleTransport : Transport<IncomingBleMessage, OutgoingBleMessage> {
    val device: BleDevice
    fun resetConnection()
}
