/*
 * Result of Messenger.send, reporting whether the message was delivered.
 */
package com.zensaro.sdk.cloud.messaging

interface Delivery {
    val isDelivered: Boolean
}
