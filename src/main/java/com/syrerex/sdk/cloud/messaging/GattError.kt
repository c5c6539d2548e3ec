/*
 * Delivery carrying an integer status code; isDelivered starts false but is writable.
 */
package com.syrerex.sdk.cloud.messaging

data class GattError(
    val status: Int,
) : Delivery {
    override var isDelivered = false
}
