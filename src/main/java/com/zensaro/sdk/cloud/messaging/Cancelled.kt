/*
 * Singleton Delivery whose isDelivered is always false and prints as Cancelled.
 */
package com.zensaro.sdk.cloud.messaging

object Cancelled : Delivery {
    override val isDelivered: Boolean
        get() = false

    override fun toString(): String {
        return "Cancelled"
    }
}
