/*
 * Suspends until the messenger's incoming stream yields its first software revision message, and
 * returns it untyped. It throws if the stream completes without one.
 */
package com.syrerex.companion.pairing.ble

import com.syrerex.companion.messaging.BleMessenger
import kotlinx.coroutines.flow.first

internal class ShouldUseFakePairingSoftwareRevisionResponse(
    private val messenger: BleMessenger,
) {
    suspend fun awaitSoftwareRevision(): Any? {
        return ShouldUseFakePairingSoftwareRevisionFlow(messenger.incomingMessages).first()
    }
}
