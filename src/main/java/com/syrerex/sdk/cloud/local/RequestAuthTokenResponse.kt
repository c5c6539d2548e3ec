package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.messaging.Messenger
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import kotlinx.coroutines.rx3.awaitFirst

/** Awaits the first [AuthTokenResponseMessage] on [messenger]'s incoming stream. */
internal suspend fun requestAuthTokenResponse(messenger: Messenger<Any, OutgoingUnixSocketMessage>): AuthTokenResponseMessage =
    messenger.incomingMessages
        .ofType(AuthTokenResponseMessage::class.java)
        .awaitFirst()
