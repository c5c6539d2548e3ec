package com.syrerex.sdk.cloud.socket

/**
 * Converts between serialized server frames and typed messages, and either direction may return
 * null.
 */
interface ServerMessageInterpreter<InMessage : Any, OutMessage> {
    fun readMessage(serialized: ServerSerialized): InMessage?
    fun writeMessage(message: OutMessage): ServerSerialized?
}
