/*
 * Turns decoded frame parts into incoming messages and writes outgoing messages to a LocalSocket,
 * tagging each log line with the type label. readMessage rejects unknown message types by throwing
 * an IOException. writeMessage never throws; it returns a Delivery value: SerializationFailure
 * when the frame cannot be built, NotConnected when writing fails, otherwise Success.
 */
package com.zensaro.sdk.cloud.unix

import android.net.LocalSocket
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.messaging.NotConnected
import com.zensaro.sdk.cloud.messaging.SerializationFailure
import com.zensaro.sdk.cloud.messaging.SimpleDelivery
import com.zensaro.util.byteToHex
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class UnixSocketMessageInterpreter(
    private val socket: LocalSocket,
    private val scope: CoroutineScope,
    private val type: String
) {
    @Throws(IOException::class)
    fun readMessage(type: UnixSocketMessageType, length: Int, value: ByteArray): IncomingUnixSocketMessage {
        // Built before the check so the exception text and the log line can include the whole
        // message.
        val message = IncomingUnixSocketMessage(type, length, value)
        // Here type is the parameter and this.type is the label field. Log messages are returned
        // without being logged; every other known type is logged.
        when (type) {
            is UnixSocketMessageType.Unknown -> throw IOException("${this.type}.readMessage($message): Unknown message type 0x${type.code.byteToHex()}")
            UnixSocketMessageType.Log -> Unit
            else -> log.i { "${this.type}.readMessage($message)" }
        }
        return message
    }

    fun writeMessage(message: OutgoingUnixSocketMessage): Delivery {
        log.i { "$type.writeMessage($message)" }
        // Building the frame and writing it are caught separately so each failure returns its own
        // Delivery.
        val bytes = try {
            message.toByteArray()
        } catch (e: Exception) {
            log.d(e) { "$type.writeMessage($message): Failed to serialize message" }
            return SerializationFailure
        }
        try {
            socket.outputStream.write(bytes)
            // Any IOException from write or flush becomes NotConnected.
            socket.outputStream.flush()
        } catch (e: IOException) {
            log.d(e) { "$type.writeMessage($message): Failed to deliver message" }
            return NotConnected
        }

        return SimpleDelivery.Success
    }
}
