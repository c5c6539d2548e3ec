/*
 * Connects to a local Unix socket at config.socketPath and exchanges framed messages with it
 * through an interpreter built for each socket. connect() swaps in a new socket and interpreter,
 * then launches a coroutine on the IO dispatcher that connects, calls onConnected and reads frames
 * until the socket is replaced or fails. Each frame is one type byte, a two-byte little-endian
 * length and that many payload bytes; the interpreter decodes the frame and onMessage receives the
 * result. send() serializes through the same interpreter, and both paths report failures through
 * onError with Error.FAILED.
 */
package com.zensaro.sdk.cloud.unix

import android.net.LocalSocket
import android.net.LocalSocketAddress
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.messaging.Error
import com.zensaro.sdk.cloud.messaging.NotConnected
import com.zensaro.sdk.cloud.messaging.SimpleDelivery
import com.zensaro.sdk.cloud.messaging.Transport
import com.zensaro.sdk.cloud.util.closeQuietly
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.readUShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.lighthousegames.logging.logging
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 *  `UnixSocketTransport` provides the transport implementation for communicating with a device
 *  over a Unix socket, using the built-in `android.net.LocalSocket` implementation.
 *  @property type - used for debugging ... change it to something useful!
 *  @property config - a data class with socket configuration details
 */

internal class UnixSocketTransport(
    private val type: String,
    private val config: UnixSocketConfig,
    private val createSocketInterpreter: (LocalSocket) -> UnixSocketMessageInterpreter?,
    dispatcherProvider: DispatcherProvider,
) : Transport<IncomingUnixSocketMessage, OutgoingUnixSocketMessage> {
    companion object {
        val log = logging("UnixSocketTransport")
    }

    var onMessage: ((IncomingUnixSocketMessage) -> Unit)? = null
        private set
    var onConnected: (() -> Unit)? = null
        private set
    var onError: ((Error) -> Unit)? = null
        private set

    private val dispatcher = dispatcherProvider.ioDispatcher
    /**
     * SupervisorJob keeps a failed read coroutine from cancelling the scope, so a later connect()
     * can still launch a new one.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private var socket: LocalSocket? = null
    private var interpreter: UnixSocketMessageInterpreter? = null

    /**
     * Closing the old socket before replacing it makes a read blocked in that socket's loop fail,
     * and the identity check in the loop then stops that loop.
     */
    private fun swapSocket(value: LocalSocket?) {
        socket?.closeQuietly()
        socket = value
    }

    override fun disconnect() {
        log.info { "$type Disconnecting ..." }
        swapSocket(null)
        // With the interpreter cleared, send() returns SimpleDelivery.Failed and invokes onError,
        // and a still-running read loop drops decoded frames, until connect() is called again.
        interpreter = null
    }

    override fun connect() {
        log.info { "$type Attempting to connect ..." }

        val socket = LocalSocket()
        swapSocket(socket)

        // The interpreter is created before the background connect runs, so send() can reach it
        // while the socket is not yet connected.
        interpreter = createSocketInterpreter(socket)

        scope.launch {
            try {
                socket.connect(LocalSocketAddress(config.socketPath))
                // From here on, a read that waits longer than timeoutMs throws an IOException
                // instead of blocking forever.
                socket.soTimeout = config.timeoutMs

                // This runs on the IO dispatcher thread, not the caller's thread.
                onConnected?.invoke()

                log.info { "$type Connected (blocking)" }

                DataInputStream(BufferedInputStream(socket.inputStream)).use { input ->
                    // The loop also ends once disconnect() or a new connect() has replaced (and
                    // closed) this socket.
                    while (isActive && socket.isConnected && this@UnixSocketTransport.socket === socket) {
                        // A read timeout throws IOException and yields no type, so the loop simply
                        // tries again; end of stream (-1) ends the loop as a failure.
                        val messageType = try {
                            val byte = input.read()
                            if (byte == -1) throw EOFException("$type socket reached end of stream")
                            if (byte in 0x00..0xFF) messageTypeFromByte(byte.toByte()) else null
                        } catch (e: EOFException) {
                            throw e
                        } catch (e: IOException) {
                            null
                        }

                        if (messageType != null) {
                            if (messageType is UnixSocketMessageType.Unknown) {
                                log.warn { "Encountered message type $messageType, but will attempt to parse its payload" }
                            }

                            val lengthBytes = ByteArray(2)
                            // The readFully calls sit outside the inner try, so a timeout or end
                            // of stream partway through a frame goes to the outer catch and ends
                            // the loop.
                            input.readFully(lengthBytes, 0, 2)
                            val byteBuffer = ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN)
                            // For example, length bytes 0x10 0x01 give 0x0110 = 272 payload bytes;
                            // the largest possible length is 65535.
                            val length = byteBuffer.readUShort().toInt()

                            val payloadBytes = ByteArray(length)
                            input.readFully(payloadBytes)

                            // If no interpreter is set, or it returns null, the frame is consumed
                            // and nothing is delivered.
                            val payload = interpreter?.readMessage(messageType, length, payloadBytes)
                            if (payload != null) onMessage?.invoke(payload)
                        }
                        // Gives other coroutines on the dispatcher a turn and ends the loop at
                        // this point if the scope's job was cancelled.
                        yield()
                    }
                }
            } catch (e: IOException) {
                log.error(e) { "$type UnixSocketTransport failure (will reconnect)" }
                // Only IOExceptions are caught here; after reporting, this coroutine ends and the
                // socket stays as it is until connect() or disconnect() is called.
                onError?.invoke(Error.FAILED)
            }
        }
    }

    override suspend fun send(outgoing: OutgoingUnixSocketMessage): Delivery {
        // Check if we have a socket interpreter to serialize the message to bytes
        val result = interpreter?.writeMessage(outgoing)
        return when {
            result == null -> {
                log.warn { "$type.send: No interpreter to serialize and send message (will reconnect): $outgoing" }
                onError?.invoke(Error.FAILED)
                SimpleDelivery.Failed
            }

            // A NotConnected result also invokes onError, while other failures are only logged; in
            // both cases the caller gets the failed result.
            !result.isDelivered -> {
                if (result is NotConnected) {
                    log.warn { "$type.send: Not connected to socket (will reconnect): $outgoing" }
                    onError?.invoke(Error.FAILED)
                } else {
                    log.warn { "$type.send: Delivery failed for message ($result): $outgoing" }
                }
                result
            }

            else -> result
        }
    }

    /**
     * The handler setters each replace the previous handler, so only the most recently set one is
     * called.
     */
    override fun setReceiveHandler(handler: (IncomingUnixSocketMessage) -> Unit) {
        onMessage = handler
    }

    override fun setStateListener(listener: () -> Unit) {
        onConnected = listener
    }

    override fun setErrorHandler(handler: (Error) -> Unit) {
        onError = handler
    }
}
