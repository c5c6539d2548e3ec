/*
 * Suspends until the messenger delivers a serial number message and returns the first one seen.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun requestSerialNumber(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingSerialNumberMessage {
  // Only listens and sends nothing; if the stream completes without a match, awaitFirst throws.
  return messenger.incomingMessages.ofType(IncomingSerialNumberMessage::class.java).awaitFirst()
}
