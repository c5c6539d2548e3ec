/*
 * Works over one LocalSocket. readMessage checks a frame whose type, length and payload have
 * already been split out, and writeMessage serializes a frame and writes it to the socket. The
 * type string is used only to label log lines, and failures are turned into an IOException or a
 * Delivery result.
 */
package com.syrerex.sdk.cloud.unix

import android.net.LocalSocket
import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.NotConnected
import com.syrerex.sdk.cloud.messaging.SerializationFailure
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.util.toHex
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

internal class UnixSocketMessageInterpreter(
    private val socket: LocalSocket,
    private val scope: CoroutineScope,
    private val type: String,
) {
    /**
     * Nothing is read from the socket here; the caller supplies the parsed fields.
     */
    @Throws(IOException::class)
    fun readMessage(
        type: UnixSocketMessageType,
        length: Int,
        value: ByteArray,
    ): IncomingUnixSocketMessage {
        val message = IncomingUnixSocketMessage(type, length, value)
        // A frame with an unrecognised type is rejected by throwing an IOException, and the raw
        // type code is shown in hex in the message.
        if (type is UnixSocketMessageType.Unknown) {
            val typeCodeString = type.code.toHex()
            throw IOException("${this.type}.readMessage($message): Unknown message type 0x$typeCodeString")
        } else {
            // Log-type frames are still returned but are not written to the info log.
            if (type != UnixSocketMessageType.Log) {
                log.i { "${this.type}.readMessage($message)" }
            }
            return message
        }
    }

    fun writeMessage(message: OutgoingUnixSocketMessage): Delivery {
        log.i { "$type.writeMessage($message)" }

        // Serialization is done before the socket is touched, so a serialization error means no
        // bytes are sent and SerializationFailure is returned.
        val serialized: ByteArray = try {
            message.serialize()
        } catch (ex: Exception) {
            log.d { "$type.writeMessage($message): Failed to serialize message: $ex" }
            return SerializationFailure
        }

        // The write is flushed right away. Any IOException from the write or the flush is reported
        // as NotConnected.
        try {
            socket.outputStream.write(serialized)
            socket.outputStream.flush()
        } catch (ex: IOException) {
            log.d { "$type.writeMessage($message): Failed to deliver message: $ex" }
            return NotConnected
        }

        return SimpleDelivery.Success
    }
}

/**
 * One file-level logger is shared by all instances.
 */
private val log = logging()
