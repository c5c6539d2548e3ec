package com.syrerex.sdk.cloud.messaging

/**
 * The message was lost due to a serialization failure.
 */
object SerializationFailure : Delivery {
    /**
     * Always false, so requestForResponse returns SendFailed without awaiting a response.
     */
    override val isDelivered: Boolean
        get() = false

    override fun toString() = "SerializationFailure"
}
