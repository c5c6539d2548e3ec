package com.syrerex.sdk.cloud.messaging

import io.reactivex.rxjava3.core.Observable

/**
 * Two-way message channel; Messaging adds connection status on top of it.
 */
interface Messenger<InMessage : Any, OutMessage> {
    /**
     * The stream of incoming messages
     */
    val incomingMessages: Observable<InMessage>

    /**
     * Sends a message to the remote endpoint
     */
    suspend fun send(message: OutMessage): Delivery
}
