/*
 * Suspends until the messenger's incoming BLE stream emits a probe linking response, and returns
 * that message.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingProbeLinkingResponseMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

/**
 * ofType skips other message types. awaitFirst cancels the subscription after the first match and
 * throws if the stream completes without one.
 */
internal suspend fun Messenger<IncomingBleMessage, OutgoingBleMessage>.awaitProbeLinkingResponse(): IncomingProbeLinkingResponseMessage =
    incomingMessages.ofType(IncomingProbeLinkingResponseMessage::class.java).awaitFirst()
