/*
 * Suspends until the messenger's incoming stream yields a probe linking response, then returns
 * that first match.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

/**
 * Messages of other types are skipped; awaitFirst cancels the subscription after the first match
 * and throws NoSuchElementException if the stream completes before one arrives.
 */
internal suspend fun requestProbeLinkingResponse(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingProbeLinkingResponseMessage {
    // Expect a probe linking response message in the incoming message stream
    return messenger.incomingMessages
        .ofType(IncomingProbeLinkingResponseMessage::class.java)
        .awaitFirst()
}
