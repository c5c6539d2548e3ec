/*
 * Incoming message carrying two device ids, compared by value as a data class.
 */
package com.zensaro.sdk.cloud.socket

data class Unpaired(
    val juneDeviceId: String,
    val companionDeviceId: String
): IncomingMessage()
