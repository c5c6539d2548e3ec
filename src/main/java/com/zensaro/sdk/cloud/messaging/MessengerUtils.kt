package com.zensaro.sdk.cloud.messaging

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

object MessengerUtils {

    /**
     * Sends a message and asynchronously attempts to receive a response
     * Response receipt and send are happening in parallel because we must allow for multiple layers of buffers to transmit the message, which happens based on outside factors.  If
     * we attempted send -> receive there is some small chance that we could send for a long time,
     * get the response very quickly, and then have a timeout because it was waiting for the message
     * to finish sending.
     *
     * @param send function to send the request through the transport.  It does not block waiting for the response.
     * @param receive function to get transport to receive a response to a specified message (only one based on timing)
     * @param timeoutMillis milliseconds to wait for the send and for the receive, each running concurrently
     * @return Success with the response, SendFailed if the request was not delivered, or ResponseTimeout
     * if no response arrived in time.
     */
    suspend fun requestForResponse(send: suspend (Any?)->Delivery,
                                   receive: suspend ()->Any?,
                                   request: Any?,
                                   timeoutMillis: Long): MessengerResult<*> = coroutineScope {
        // Kick this off immediately (we're in a "concurrent" pattern)
        val response: Deferred<MessengerResult<Any?>> =
                async { withTimeoutOrNull(timeoutMillis) { MessengerResult.Success(receive()) } ?: MessengerResult.ResponseTimeout }
        // Receive was started first and both have their own timeoutMillis, so they overlap. With
        // timeoutMillis 5000, a send finishing at 4000 ms still gets a response that arrived at
        // 100 ms. A send that exceeds the limit becomes Timeout.
        val delivered = withTimeoutOrNull(timeoutMillis) { send(request) } ?: Timeout
        // Only wait for the response if the request was delivered
        return@coroutineScope if(!delivered.isDelivered) {
            // The response is never awaited on this path, so a reply that did arrive is not
            // returned. The pending receive is cancelled so coroutineScope does not wait for it to
            // time out.
            response.cancel()
            MessengerResult.SendFailed<Any?>(delivered)
        } else {
            // Gives either Success or ResponseTimeout, and never SendFailed.
            response.await()
        }
    }
}
