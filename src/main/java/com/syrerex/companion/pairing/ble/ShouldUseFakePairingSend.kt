/*
 * A thin wrapper that hands an outgoing message to the messenger. It returns whatever the
 * messenger's send gives back, untyped.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.companion.messaging.BleMessenger
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage

internal class ShouldUseFakePairingSend(
    private val messenger: BleMessenger,
) {
    suspend fun sendMessage(message: OutgoingBleMessage): Any {
        return messenger.send(message)
    }
}
