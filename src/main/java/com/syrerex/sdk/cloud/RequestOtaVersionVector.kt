package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.reactive.awaitFirst

/**
 * Suspends until the first OTA version vector message; completion without one throws.
 */
internal suspend fun requestOtaVersionVectorOrNull(messenger: Messenger): IncomingOtaVersionVectorMessage? {
  return messenger.incomingMessages.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst()
}
