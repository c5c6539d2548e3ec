package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingProvisioningResponseMessage
import com.syrerex.sdk.cloud.messaging.Messenger
import kotlinx.coroutines.rx3.await

internal suspend fun Messenger.awaitProvisioningResponse(): IncomingProvisioningResponseMessage {
    // Other incoming message types are filtered out before awaiting the response.
    return incomingMessages
            .ofType(IncomingProvisioningResponseMessage::class.java)
            .await()
}
