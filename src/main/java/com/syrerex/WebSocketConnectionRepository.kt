package com.syrerex

import kotlinx.coroutines.flow.Flow

/**
 * Exposes the websocket connection state as a flow.
 */
interface WebSocketConnectionRepository {
    /**
     * Collect this flow to follow changes in the connection state.
     */
    fun getConnectionState(): Flow<WebSocketConnectionState>
}
