/*
 * Delivery carrying an integer status; isDelivered starts false and is reassignable.
 */
package com.zensaro.sdk.cloud.messaging

data class GattError(val status: Int) : Delivery {
    override var isDelivered: Boolean = false
}
