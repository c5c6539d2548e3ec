/*
 * Converts between server wire frames and typed messages; reading may return null.
 */
package com.zensaro.sdk.cloud.socket

interface ServerMessageInterpreter<InMessage, OutMessage> {
    fun readMessage(serialized: ServerSerialized): InMessage?
    fun writeMessage(message: OutMessage): ServerSerialized
}
