package com.syrerex.sdk.cloud.messaging

/**
 * Generic messenger result while waiting for response
 */
sealed class MessengerResult<out R> {

    data class Success<out R>(val response: R) : MessengerResult<R>()

    data class SendFailed<out R>(val delivery: Delivery) : MessengerResult<R>()

    /**
     * A single shared object; its type Nothing lets it stand for any R.
     */
    object ResponseTimeout : MessengerResult<Nothing>()
}
