package com.syrerex.sdk.cloud.messaging

import f10.j_2

/**
 * Two-way message channel; Messaging adds connection status on top of it.
 */
interface Messenger<InMessage, OutMessage> {
    /**
     * The stream of incoming messages
     */
    val incomingMessages: j_2<InMessage>

    /**
     * Sends a message to the remote endpoint
     */
    suspend fun send(message: OutMessage): Delivery
}
