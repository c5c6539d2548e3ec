package com.syrerex.sdk.cloud.messaging

/**
 * The transport layer was not connected with the remote party
 */
object NotConnected : Delivery {
    /**
     * Always false, so requestForResponse returns SendFailed without awaiting a response.
     */
    override val isDelivered: Boolean
        get() = false
    override fun toString() = "NotConnected"
}
