/*
 * Opens a LocalSocket to the configured path and reads frames from it on an IO coroutine: one type
 * byte, a two-byte little-endian length, then that many payload bytes. Each frame goes to an
 * interpreter built for that socket, and any message it returns is passed to the message listener.
 * send() writes through the same interpreter, so it has one only after connect() and until
 * disconnect(). Read failures, and sends with no interpreter or a NotConnected result, reach the
 * error listener as Error.FAILED.
 */
package com.syrerex.sdk.cloud.unix

import android.net.LocalSocket
import android.net.LocalSocketAddress
import org.lighthousegames.logging.logging
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.Error
import com.syrerex.sdk.cloud.messaging.NotConnected
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.messaging.Transport
import com.syrerex.sdk.cloud.util.closeQuietly
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.readUShort
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Connects to a UNIX domain socket and reads incoming messages.
 */
internal class UnixSocketTransport(
    private val type: String,
    private val config: UnixSocketConfig,
    private val socketInterpreterFactory: (LocalSocket) -> UnixSocketMessageInterpreter,
    dispatcherProvider: DispatcherProvider,
) : Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage> {
    companion object {
        private val LOG = logging("UnixSocketTransport")
    }

    private val dispatcher = dispatcherProvider.io()
    /**
     * SupervisorJob keeps the scope usable after one read coroutine fails, so a later connect()
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Closing the old socket here means that assigning null or a new socket closes the old one.
     * The read loop's identity check then ends.
     */
    private var socket: LocalSocket? = null
        set(value) {
            field?.closeQuietly()
            field = value
        }
    private var interpreter: UnixSocketMessageInterpreter? = null
    var messageListener: ((IncomingUnixSocketMessage) -> Unit)? = null
        private set
    var errorListener: ((Error?) -> Unit)? = null
        private set
    var onConnected: (() -> Unit)? = null
        private set

    override fun connect() {
        LOG.info { "$type Attempting to connect ..." }
        // Socket and interpreter are stored before the coroutine starts, so a disconnect() that
        // comes first still closes this socket.
        val socket = LocalSocket()
        this.socket = socket
        this.interpreter = socketInterpreterFactory(socket)
        scope.launch {
            try {
                socket.connect(LocalSocketAddress(config.socketPath))
                // The timeout is set after connecting, so it limits each blocking read, not the
                // connect call.
                socket.soTimeout = config.timeoutMs
                // Runs on the IO dispatcher thread, not the caller's.
                onConnected?.invoke()
                LOG.info { "$type Connected (blocking)" }
                DataInputStream(BufferedInputStream(socket.inputStream)).use { input ->
                    // The loop also ends once disconnect() or a new connect() has replaced (and
                    // closed) this socket; LocalSocket.isClosed is unsupported and throws.
                    while (this.isActive && socket.isConnected && this@UnixSocketTransport.socket === socket) {
                        // An IOException from this read gives null, and the frame is skipped
                        // rather than ending the loop; end of stream (-1) ends the loop as a failure.
                        val next = try {
                            input.read()
                        } catch (_: IOException) {
                            null
                        }
                        if (next == -1) throw EOFException("$type socket reached end of stream")
                        // Null means the read threw, so no frame is parsed this pass. A byte such
                        // as 2 becomes the message type for 2.
                        val messageType = next?.takeIf { it in 0..255 }?.toByte()?.toMessageType()
                        if (messageType != null) {
                            if (messageType is UnixSocketMessageType.Unknown) {
                                // the length and payload are still read so the stream stays in step
                                LOG.warn { "Encountered message type $messageType, but will attempt to parse its payload" }
                            }
                            val messageLengthBytes = ByteArray(2)
                            input.readFully(messageLengthBytes, 0, 2)
                            // Bytes 0x10, 0x01 give 0x0110 = 272; any length from 0 to 65535 fits.
                            val messageLength = ByteBuffer.wrap(messageLengthBytes).order(ByteOrder.LITTLE_ENDIAN).readUShort().toUInt().toInt()
                            val message = ByteArray(messageLength)
                            // If the stream ends mid-payload, readFully throws EOFException, and
                            // the outer catch reports it.
                            input.readFully(message)
                            // The interpreter is read again for each frame, so after disconnect()
                            // the frame is dropped.
                            interpreter?.readMessage(messageType, messageLength, message)?.let {
                                messageListener?.invoke(it)
                            }
                        }

                        // Lets cancellation and other coroutines run between frames.
                        yield()
                    }
                }
            } catch (e: IOException) {
                // Only IOException, including the EOFException thrown above, reaches the error
                // listener.
                LOG.error(e) { "$type UnixSocketTransport failure (will reconnect)" }
                errorListener?.invoke(Error.FAILED)
            }
        }
    }

    override fun disconnect() {
        LOG.info { "$type Disconnecting ..." }
        socket = null
        interpreter = null
    }

    override fun setMessageHandler(handler: ((IncomingUnixSocketMessage) -> Unit)?) {
        messageListener = handler
    }

    override fun setConnectionHandler(handler: (() -> Unit)?) {
        onConnected = handler
    }

    override fun setErrorListener(listener: ((Error?) -> Unit)?) {
        errorListener = listener
    }

    override suspend fun send(message: OutgoingUnixSocketMessage): Delivery {
        // A local copy keeps the null check and the write on the same interpreter if disconnect()
        // runs meanwhile.
        val interpreter = interpreter
        val delivery = interpreter?.writeMessage(message)
        return if (delivery == null) {
            LOG.warn { "$type.send: No interpreter to serialize and send message (will reconnect): $message" }
            errorListener?.invoke(Error.FAILED)
            SimpleDelivery.Failed
        } else {
            // Only NotConnected triggers the error listener; other failed deliveries are just
            // logged and returned.
            if (!delivery.isDelivered) {
                if (delivery is NotConnected) {
                    LOG.warn { "$type.send: Not connected to socket (will reconnect): $message" }
                    errorListener?.invoke(Error.FAILED)
                } else {
                    LOG.warn { "$type.send: Delivery failed for message ($delivery): $message" }
                }
            }
            delivery
        }
    }
}
