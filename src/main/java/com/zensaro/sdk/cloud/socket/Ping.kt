package com.zensaro.sdk.cloud.socket
import com.syrerex.sdk.cloud.socket.OutgoingMessage

/**
 * Only the request id is carried, so pings with equal ids compare equal.
 */
data class Ping(val requestId: Long) : OutgoingMessage()
