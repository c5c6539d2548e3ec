/*
 * Result of a send, reporting through isDelivered whether the message arrived.
 */
package com.syrerex.sdk.cloud.messaging

interface Delivery {
    val isDelivered: Boolean
}
