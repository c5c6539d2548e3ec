/*
 * Forwards an outgoing BLE message to the held messenger and returns whatever the messenger's send
 * returns.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage

internal class SendForResponseReference(
    private val messenger: BleMessenger
) {
    suspend fun sendMessage(message: OutgoingBleMessage) =
        messenger.send(message)
}
