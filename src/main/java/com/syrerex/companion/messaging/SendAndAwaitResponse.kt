package com.syrerex.companion.messaging

import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.MessengerResult
import com.syrerex.sdk.cloud.messaging.MessengerUtils

/**
 * Sends [message] with [send] while already waiting for the reply that [receive] picks out, so a
 * quick reply is not missed. Gives up on either after [timeoutMillis].
 */
suspend fun <OutMessage, R> sendAndAwaitResponse(
    message: OutMessage,
    send: suspend (OutMessage) -> Delivery,
    timeoutMillis: Long = 30_000L,
    receive: suspend () -> R,
): MessengerResult<R> = MessengerUtils.requestForResponse<Any?, OutMessage, R>(send, receive, message, timeoutMillis)
