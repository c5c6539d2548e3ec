package com.syrerex.sdk.cloud.messaging

/**
 * Timed out while trying to deliver the message to remote end.
 */
object Timeout : Delivery {
    /**
     * Also used by requestForResponse when a send exceeds its timeout.
     */
    override val isDelivered: Boolean
        get() = false

    override fun toString() = "Timeout"
}
