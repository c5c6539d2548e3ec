package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.Messenger
import rxawait.awaitFirst

/** Awaits the first [AuthTokenResponseMessage] on [messenger]'s incoming stream. */
internal suspend fun requestAuthTokenResponse(messenger: Messenger): AuthTokenResponseMessage =
    messenger.incomingMessages
        .ofType(AuthTokenResponseMessage::class.java)
        .awaitFirst()
