/*
 * Outgoing message that carries only a numeric request id.
 */
package com.zensaro.sdk.cloud.socket

data class Ping(val requestId: Long) : OutgoingMessage()
