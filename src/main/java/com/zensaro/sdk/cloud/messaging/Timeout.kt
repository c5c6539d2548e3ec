package com.zensaro.sdk.cloud.messaging

/**
 * Delivery object for a failure related to timeout (could be receiving or sending)
 */
object Timeout : Delivery {
    /**
     * requestForResponse uses this when send exceeds timeoutMillis.
     */
    override val isDelivered = false

    override fun toString() = "Timeout"
}
