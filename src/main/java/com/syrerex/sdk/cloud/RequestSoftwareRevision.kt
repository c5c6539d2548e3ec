package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingSoftwareRevisionMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.reactive.awaitFirst

/**
 * Sends nothing; suspends until the first software revision message arrives.
 */
internal suspend fun requestSoftwareRevision(messenger: Messenger): IncomingSoftwareRevisionMessage {
  return messenger.incomingMessages.ofType(IncomingSoftwareRevisionMessage::class.java).awaitFirst()
}
