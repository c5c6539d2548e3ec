/*
 * Suspends until the messenger's incoming stream yields its first OTA version vector message, and
 * returns it untyped. It throws if the stream completes without one.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.companion.messaging.BleMessenger
import kotlinx.coroutines.flow.first

internal class ShouldUseFakePairingOtaResponse(
    private val messenger: BleMessenger,
) {
    suspend fun awaitOtaVersionVector(): Any? {
        return ShouldUseFakePairingOtaVectorFlow(messenger.incomingMessages).first()
    }
}
