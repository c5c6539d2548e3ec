/*
 * Suspends on a BLE messenger's incoming stream until the next OTA version vector message arrives,
 * ignoring other message types.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

/**
 * Suspends until the next [IncomingOtaVersionVectorMessage] arrives.
 */
internal suspend fun Messenger<IncomingBleMessage, OutgoingBleMessage>.suspendOnce(): IncomingOtaVersionVectorMessage {
    // ofType drops other message types; awaitFirst resumes with the first match, and throws if the
    // stream completes before one arrives.
    return incomingMessages.ofType(IncomingOtaVersionVectorMessage::class.java).awaitFirst()
}
