package com.zensaro.sdk.cloud.messaging

/**
 * Delivery has a specific case for if the delivery failed in serialization, not later.
 */
object SerializationFailure : Delivery {
    /**
     * Not delivered, so requestForResponse reports SendFailed.
     */
    override val isDelivered = false

    override fun toString() = "SerializationFailure"
}
