/*
 * Passes the repository's connection state stream through unchanged and logs each state at info
 * level. Because onEach runs once per collection, every collector logs each state it receives.
 */
package com.syrerex.appliance

import org.lighthousegames.logging.logging
import com.syrerex.WebSocketConnectionRepository
import com.syrerex.WebSocketConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GetWebSocketConnectionStateUseCase(
    private val webSocketConnectionRepository: WebSocketConnectionRepository
) {
    operator fun invoke(): Flow<WebSocketConnectionState> {
        return webSocketConnectionRepository.getConnectionState()
            .onEach {
                log.i { "WebSocket connection state changed $it" }
            }
    }

    companion object {
        private val log = logging()
    }
}
