/*
 * Incoming message whose only content is a single string of data.
 */
package com.zensaro.sdk.cloud.socket

class PairingInfo(
    val data: String
) : IncomingMessage()
