/*
 * Suspends until the messenger's incoming stream yields its first provisioning response, skipping
 * every other message type, and returns that message.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingProvisioningResponseMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.awaitFirst

internal suspend fun Messenger<IncomingBleMessage, OutgoingBleMessage>.awaitProvisioningResponse(): IncomingProvisioningResponseMessage {
    // awaitFirst throws if the stream completes before a provisioning response arrives.
    return incomingMessages
            .ofType(IncomingProvisioningResponseMessage::class.java)
            .awaitFirst()
}
