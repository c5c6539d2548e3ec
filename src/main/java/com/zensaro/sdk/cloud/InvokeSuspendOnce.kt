/*
 * Suspends the caller on the messenger's Rx stream until one OTA version vector message arrives.
 */
package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.zensaro.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Suspends until the next [IncomingOtaVersionVectorMessage] arrives.
 */
internal suspend fun Messenger.suspendOnce(): IncomingOtaVersionVectorMessage {
    // ofType skips other message types; awaitFirst resumes with the first match.
    return incomingMessagesObservable.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst()
}
