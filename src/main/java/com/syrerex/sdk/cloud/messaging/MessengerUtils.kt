package com.syrerex.sdk.cloud.messaging

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Utils for messenger
 */
@PublishedApi
internal object MessengerUtils {

    /**
     * Await a response after sending the [request], but within a timeout of [timeoutMillis] milliseconds.
     */
    suspend fun <InMessage, OutMessage, R> requestForResponse(
        send: suspend (request: OutMessage) -> Delivery,
        receive: suspend () -> R,
        request: OutMessage,
        timeoutMillis: Long
    ): MessengerResult<R> = coroutineScope {
        // Started before the send, so waiting for the response overlaps the send.
        val response: Deferred<MessengerResult<R>> = async {
            withTimeoutOrNull(timeoutMillis) { MessengerResult.Success(receive()) } ?: MessengerResult.ResponseTimeout
        }

        // A send exceeding timeoutMillis is reported as Timeout, which is never delivered.
        val delivery = withTimeoutOrNull(timeoutMillis) { send(request) } ?: Timeout
        if (delivery.isDelivered) {
            return@coroutineScope response.await()
        }

        // The pending receive is cancelled, so coroutineScope does not wait for it to time out before this
        // returns.
        response.cancel()
        return@coroutineScope MessengerResult.SendFailed<R>(delivery)
    }
}
