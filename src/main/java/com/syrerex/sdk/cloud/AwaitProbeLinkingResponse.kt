package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

/**
 * Suspends until the first linking response arrives, ignoring other messages; throws
 * NoSuchElementException if the stream completes first.
 */
internal suspend fun Messenger.awaitProbeLinkingResponse(): IncomingProbeLinkingResponseMessage =
    incomingMessages.ofType(IncomingProbeLinkingResponseMessage::class.java).awaitFirst()
