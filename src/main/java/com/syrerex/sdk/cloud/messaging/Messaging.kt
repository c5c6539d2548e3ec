package com.syrerex.sdk.cloud.messaging

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

interface Messaging<InMessage : Any, OutMessage> : Messenger<InMessage, OutMessage> {
    /**
     * Connection state changes
     */
    val connectionStatusFlow: StateFlow<Status>

    /**
     * Connection state changes
     */
    enum class Status {
        /** Resource available */
        ONLINE,

        /** Disconnected, can't send or receive messages */
        OFFLINE,

        /** Transport connected */
        READY,

        /** Reconnecting */
        RECONNECTING,

        /** Failed */
        FAILED,

        /** Not connected, doing nothing in particular */
        IDLE,
    }
}

/**
 * Suspends until the connection status is [Messaging.Status.READY]
 */
suspend fun Messaging<*, *>.awaitReady() {
    // A StateFlow gives its current value first, so this returns at once if the status is already
    // READY.
    connectionStatusFlow.first { it == Messaging.Status.READY }
}
