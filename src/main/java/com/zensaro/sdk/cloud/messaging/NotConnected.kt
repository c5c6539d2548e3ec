package com.zensaro.sdk.cloud.messaging

/**
 * Delivery object used for the case where we don't have a transport to send messages out on
 */
object NotConnected : Delivery {
    /**
     * Not delivered, so requestForResponse returns SendFailed without waiting on a response.
     */
    override val isDelivered = false

    override fun toString() = "NotConnected"
}
