package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.reactive.awaitFirst

/**
 * Throws NoSuchElementException if the stream completes before a serial number.
 */
internal suspend fun requestSerialNumber(messenger: Messenger): IncomingSerialNumberMessage {
  return messenger.incomingMessages.ofType(IncomingSerialNumberMessage::class.java).awaitFirst()
}
