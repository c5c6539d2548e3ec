/*
 * Holds a web-socket URL, timeout and ping interval; both factories build companion endpoints from
 * the configured base URL, differ only in path version, and use the same timing values.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.config.Config

data class WebSocketConfig(
		val url: String,
		val timeout: Long,
		val pingInterval: Long) {
	companion object {
		fun createV2Config(config: Config): WebSocketConfig {
			return WebSocketConfig(
					url = "${config.webSocketBaseUrl}/2/messaging/websocket/companion",
					timeout = 7,
					pingInterval = 40)
		}

		fun createV1Config(config: Config): WebSocketConfig {
			return WebSocketConfig(
					url = "${config.webSocketBaseUrl}/1/messaging/websocket/companion",
					timeout = 7,
					pingInterval = 40)
		}
	}
}
