/*
 * Suspends until the messenger delivers a software revision message, then returns it.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun requestSoftwareRevision(messenger: Messenger<IncomingBleMessage, OutgoingBleMessage>): IncomingSoftwareRevisionMessage {
  // ofType skips other messages; cancelling the calling coroutine disposes the subscription
  // awaitFirst made.
  return messenger.incomingMessages.ofType(IncomingSoftwareRevisionMessage::class.java).awaitFirst()
}
