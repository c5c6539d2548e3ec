/*
 * Suspends until the messenger's incoming stream yields its first IncomingSoftwareRevisionMessage,
 * skipping messages of other types, and returns that message. Messages that arrive before the
 * subscription starts are not seen.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal class SmartApplianceSoftwareRevisionAwaiter(
    private val messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>
) {

    suspend fun await(): IncomingSoftwareRevisionMessage {
        return messenger.incomingMessages
            .ofType(IncomingSoftwareRevisionMessage::class.java)
            .awaitFirst()
    }
}
