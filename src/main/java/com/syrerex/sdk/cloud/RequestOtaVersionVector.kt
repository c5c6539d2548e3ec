/*
 * Waits for the next OTA version vector message from the messenger's incoming stream, passing over
 * other message types; both functions wait the same way.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun requestOtaVersionVectorOrNull(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingOtaVersionVectorMessage? {
  return messenger.incomingMessages.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst()
}

internal suspend fun requestOtaVersionVector(
  messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>
): IncomingOtaVersionVectorMessage {
  // ofType drops every other incoming message, and awaitFirst resumes on the first match and
  // throws NoSuchElementException if the stream completes before one arrives.
  return messenger.incomingMessages
    .ofType(IncomingOtaVersionVectorMessage::class.java)
    .awaitFirst()
}
