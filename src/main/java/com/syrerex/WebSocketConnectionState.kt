/*
 * The three states a websocket connection reports through
 * WebSocketConnectionRepository.getConnectionState.
 */
package com.syrerex

enum class WebSocketConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
