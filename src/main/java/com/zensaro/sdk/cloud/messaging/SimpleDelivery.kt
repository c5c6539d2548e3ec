package com.zensaro.sdk.cloud.messaging

/**
 * Simple reusable instances that have no further granularity.
 */
sealed class SimpleDelivery : Delivery {
    object Success : SimpleDelivery() {
        /**
         * The only Delivery here whose isDelivered is true, and so the only one that makes
         * requestForResponse wait for a response.
         */
        override val isDelivered = true

        override fun toString() = "Success"
    }

    object Failed : SimpleDelivery() {
        override val isDelivered = false

        override fun toString() = "Failed"
    }
}
