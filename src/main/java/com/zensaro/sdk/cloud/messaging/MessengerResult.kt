package com.zensaro.sdk.cloud.messaging

/**
 * Result of a composited send-then-receive.  All responses are wrapped in Success to remove
 * ambiguity if a response itself is null.
 */
sealed class MessengerResult<out R> {
    /**
     * Holding a null response still counts as Success, which keeps "peer answered with null" apart
     * from ResponseTimeout.
     */
    data class Success<out R>(val response: R?): MessengerResult<R>()
    /**
     * Typed as Nothing so this single object fits a MessengerResult of any response type.
     */
    object ResponseTimeout: MessengerResult<Nothing>()
    /**
     * From requestForResponse this holds a Delivery whose isDelivered is false, including Timeout
     * when send ran out of time.
     */
    data class SendFailed<out R>(val delivery: Delivery): MessengerResult<R>()
}
