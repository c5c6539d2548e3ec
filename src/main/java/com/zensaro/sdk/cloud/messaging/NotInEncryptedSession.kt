package com.zensaro.sdk.cloud.messaging

/**
 * Delivery object used for the case where we have a viable transport but we're not in an
 * encrypted session
 */
object NotInEncryptedSession : Delivery {
    /**
     * Not delivered, so requestForResponse reports SendFailed.
     */
    override val isDelivered = false

    override fun toString() = "NotInEncryptedSession"
}
