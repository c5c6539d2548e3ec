/*
 * Singleton delivery result for a cancelled send, never reported as delivered.
 */
package com.syrerex.sdk.cloud.messaging

object Cancelled : Delivery {
    override val isDelivered: Boolean = false

    override fun toString(): String = "Cancelled"
}
