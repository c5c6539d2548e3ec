/*
 * Adapts a socket connection to Transport, turning outgoing messages into frames and incoming
 * frames into messages. connect obtains the socket from httpClient.c with socketListener and
 * builds an interpreter from the factory. send and the listener both depend on that interpreter
 * and drop their work while it is null. Binary frames must pass the sanity check before being
 * read, text frames are read directly, and read messages go to onMessage, while closes and
 * failures reach onError as Error values.
 */
package com.zensaro.sdk.cloud.socket

import com.zensaro.sdk.cloud.ble.stringValue
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.messaging.Error
import com.zensaro.sdk.cloud.messaging.SerializationFailure
import com.zensaro.sdk.cloud.messaging.SimpleDelivery
import com.zensaro.sdk.cloud.messaging.Transport
import com.zensaro.sdk.cloud.socket.SanityCheckWebSocketBytesAction.Result
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.toHexString

import fy.f_2

import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import px.b0_2
import px.d0_2
import px.h0_2
import px.i0_2
import px.z_2

internal class OkHttpWebSocket<InMessage, OutMessage>(
    private val sanityCheckWebSocketBytesAction: SanityCheckWebSocketBytesAction,
    private val interpreterFactory: (h0_2) -> ServerMessageInterpreter<InMessage, OutMessage>,
    okHttpClient: z_2,
    config: WebSocketConfig
) : Transport<InMessage, OutMessage> {

    /**
     * Derived once from the injected client, with config.pingInterval and config.timeout passed as
     * seconds; later changes to config don't reach it.
     */
    private val httpClient = okHttpClient.H()
        .N(config.pingInterval, TimeUnit.SECONDS)
        .Q(config.timeout, TimeUnit.SECONDS)
        .e(config.timeout, TimeUnit.SECONDS)
        .g0(config.timeout, TimeUnit.SECONDS)
        .c()

    /**
     * Built once from config.url and reused by every connect call.
     */
    private val request = b0_2.a_2()
        .r(config.url)
        .b()

    /**
     * Both are set by connect, but disconnect clears only the interpreter, so a later send returns
     * SerializationFailure without touching the socket.
     */
    private var socket: h0_2? = null
    private var interpreter: ServerMessageInterpreter<InMessage, OutMessage>? = null

    /**
     * Publicly readable but assigned only through the setters below; a null handler turns the
     * matching event into a no-op.
     */
    var onConnected: (() -> Unit)? = null
        private set
    var onError: ((Error) -> Unit)? = null
        private set
    var onMessage: ((InMessage) -> Unit)? = null
        private set

    private val socketListener = object : i0_2() {
        override fun b(webSocket: h0_2, code: Int, reason: String) {
            onError?.invoke(Error.CLOSED)
            Logr.logInfo(LOG_TAG, "[WebSocket] Disconnected")
        }

        override fun c(webSocket: h0_2, code: Int, reason: String) {
            onError?.invoke(Error.CLOSING)
        }

        override fun d(webSocket: h0_2, t: Throwable, response: d0_2?) {
            Logr.logError(LOG_TAG, t, "[WebSocket] Encountered error")

            // Order matters: ConnectException is a SocketException, so its branch must stay above
            // the SocketException one or refused connections would report INTERRUPTED instead of
            // FAILED.
            when (t) {
                is SocketTimeoutException -> onError?.invoke(Error.TIMEOUT)
                is ConnectException -> onError?.invoke(Error.FAILED)
                is EOFException -> onError?.invoke(Error.INTERRUPTED)
                is SocketException -> onError?.invoke(Error.INTERRUPTED)
                else -> onError?.invoke(Error.FAILED)
            }
        }

        override fun e(webSocket: h0_2, bytes: f_2) {
            Logr.logDebug(LOG_TAG, "[WebSocket] Received data(ByteString): $bytes")

            // raw bytes of the received frame
            val bs = bytes.J()
            // Binary frames are checked before interpretation; a failed check becomes an
            // IOException thrown out of this callback, carrying the faults and the frame as hex,
            // and nothing reaches onMessage.
            val result = sanityCheckWebSocketBytesAction.validate(bs)
            when (result) {
                Result.Success -> {
                    // Reads the field once so the null check and the call use the same
                    // interpreter; frames that arrive with no interpreter, or that it reads as
                    // null, are dropped.
                    val messageInterpreter = interpreter
                    if (messageInterpreter != null) {
                        val serialized = ServerSerialized.Byte(bs)
                        val message = messageInterpreter.readMessage(serialized)
                        if (message != null) {
                            onMessage?.invoke(message)
                        }
                    }
                }

                is Result.Failed -> {
                    throw IOException(
                        "Sanity check failed | faults=${result.faults} | bytes=${
                            result.bytes.toHexString()
                        }"
                    )
                }
            }
        }

        // Text frames skip the sanity check and go straight to the interpreter.
        override fun f(webSocket: h0_2, text: String) {
            Logr.logDebug(LOG_TAG, "[WebSocket] Received data(String): $text")

            val messageInterpreter = interpreter
            if (messageInterpreter != null) {
                val serialized = ServerSerialized.Text(text)
                val message = messageInterpreter.readMessage(serialized)
                if (message != null) {
                    onMessage?.invoke(message)
                }
            }
        }

        override fun g(webSocket: h0_2, response: d0_2) {
            onConnected?.invoke()
            Logr.logInfo(LOG_TAG, "[WebSocket] Connected")
        }
    }

    override fun disconnect() {
        Logr.logInfo(LOG_TAG, "[WebSocket] Disconnecting...")
        // 1000 is the normal closure code
        socket?.f(1000, null)
        interpreter = null
    }

    /**
     * A repeat call replaces socket and interpreter without closing the earlier socket; the
     * factory receives the new socket.
     */
    override fun connect() {
        Logr.logInfo(LOG_TAG, "[WebSocket] Establishing connection")
        val webSocket = httpClient.c(request, socketListener)
        socket = webSocket
        val messageInterpreter = interpreterFactory.invoke(webSocket)
        interpreter = messageInterpreter
    }

    override suspend fun send(outgoing: OutMessage): Delivery {
        // With no interpreter this is null and the result is SerializationFailure; with a null
        // socket the comparison to true fails, giving Failed.
        val serialized: ServerSerialized? = interpreter?.writeMessage(outgoing)
        val delivery: Delivery = when (serialized) {
            // wraps the whole byte array before sending it as a binary frame
            is ServerSerialized.Byte -> if (socket?.c(f_2.a_2.f(f_2.z, serialized.data, 0, 0, 3, null)) == true) {
                SimpleDelivery.Success
            } else {
                SimpleDelivery.Failed
            }

            is ServerSerialized.Text -> if (socket?.a(serialized.data) == true) {
                SimpleDelivery.Success
            } else {
                SimpleDelivery.Failed
            }

            null -> SerializationFailure
        }

        // Only delivered messages are logged, pairing the outgoing value with its string form.
        if (delivery.isDelivered) {
            val str = serialized?.stringValue()
            Logr.logDebug(LOG_TAG, "[WebSocket] Sent WebSocket message: $outgoing -> $str")
        }

        return delivery
    }

    override fun setStateListener(handler: (() -> Unit)?) {
        onConnected = handler
    }

    override fun setErrorHandler(handler: ((Error) -> Unit)?) {
        onError = handler
    }

    override fun setReceiveHandler(handler: ((InMessage) -> Unit)?) {
        onMessage = handler
    }

    companion object {
        private const val LOG_TAG = "OkHttpWebSocket"
    }
}
