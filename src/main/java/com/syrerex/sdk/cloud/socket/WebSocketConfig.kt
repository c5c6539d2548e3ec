package com.syrerex.sdk.cloud.socket

import com.syrerex.config.Config

/**
 * WebSocket client configuration.
 *
 * @property url The URL to the web socket
 * @property timeout Web socket timeout
 * @property pingInterval Web socket ping interval
 */
data class WebSocketConfig(
    val url: String,
    val timeout: Long,
    val pingInterval: Long
) {
    companion object {
        /**
         * Creates a new web socket client configuration instance by
         * pulling information from the 'root' config instance.  The
         * web socket URL is the root config's web socket URL.
         */
        fun fromConfig(config: Config): WebSocketConfig {
            // Timeout and ping interval are fixed, not read from config.
            return WebSocketConfig(
                url = config.websocketUrl,
                timeout = 7,
                pingInterval = 40
            )
        }
    }
}
