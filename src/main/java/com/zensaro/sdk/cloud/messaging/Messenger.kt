/*
 * Messaging contract: an Observable of incoming messages and a suspending send that returns a
 * Delivery.
 */
package com.zensaro.sdk.cloud.messaging

import io.reactivex.Observable

interface Messenger<InMessage, OutMessage> {
    val incoming: Observable<InMessage>
    suspend fun send(message: OutMessage): Delivery
}
