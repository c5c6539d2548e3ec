package com.syrerex.sdk.cloud.messaging

/**
 * The message was lost because no encrypted session was established.
 */
object NotInEncryptedSession : Delivery {
    /**
     * Always false, so requestForResponse returns SendFailed without awaiting a response.
     */
    override val isDelivered: Boolean
        get() = false

    override fun toString() = "NotInEncryptedSession"
}
