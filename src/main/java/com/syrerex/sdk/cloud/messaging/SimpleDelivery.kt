package com.syrerex.sdk.cloud.messaging

/**
 * A delivery that has either happened or not.
 */
sealed class SimpleDelivery : Delivery {

    /**
     * The message was delivered successfully.
     */
    object Success : SimpleDelivery() {
        /**
         * The only delivery here that reports true, letting requestForResponse await the response.
         */
        override val isDelivered: Boolean
            get() = true

        override fun toString() = "Success"
    }

    /**
     * The transport layer failed to deliver the message.
     */
    object Failed : SimpleDelivery() {
        /**
         * Unlike Timeout, the transport itself reported the failure.
         */
        override val isDelivered: Boolean
            get() = false

        override fun toString() = "Failed"
    }
}
