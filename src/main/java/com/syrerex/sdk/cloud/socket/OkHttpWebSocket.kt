/*
 * Implements a Transport over an OkHttp WebSocket. connect opens the socket and binds a
 * ServerMessageInterpreter to it, which turns outgoing messages into text or byte frames and
 * incoming frames into InMessage values. Listener events go to three callbacks registered through
 * the setters, with closes and failures reported as Error values on the status callback. Binary
 * frames must pass a sanity check before interpretation. disconnect clears the interpreter, so
 * later sends report SerializationFailure and received frames are dropped.
 */
package com.syrerex.sdk.cloud.socket

import com.syrerex.sdk.cloud.ble.describeServerSerialized
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.Error
import com.syrerex.sdk.cloud.messaging.SerializationFailure
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.messaging.Transport
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.toHexString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

@OptIn(ExperimentalUnsignedTypes::class)
internal class OkHttpWebSocket<InMessage : Any, OutMessage>(
    private val sanityCheckWebSocketBytesAction: SanityCheckWebSocketBytesAction,
    private val interpreterFactory: (WebSocket) -> ServerMessageInterpreter<InMessage, OutMessage>,
    okHttpClient: OkHttpClient,
    config: WebSocketConfig,
) : Transport<InMessage, OutMessage> {
    /**
     * Derives a client from the given one with this socket's ping interval and timeouts, all in
     * seconds from the config.
     */
    private val okHttpClient = okHttpClient.newBuilder()
        .pingInterval(config.pingInterval, TimeUnit.SECONDS)
        .readTimeout(config.timeout, TimeUnit.SECONDS)
        .writeTimeout(config.timeout, TimeUnit.SECONDS)
        .callTimeout(config.timeout, TimeUnit.SECONDS)
        .build()
    private val request = Request.Builder().url(config.url).build()

    /**
     * Each callback is set only through the Transport setters below; while it is null, its events
     * are ignored.
     */
    var onConnected: (() -> Unit)? = null
        private set
    var onStatus: ((Error?) -> Unit)? = null
        private set
    var onMessage: ((InMessage) -> Unit)? = null
        private set

    /**
     * connect sets both of these; disconnect clears only the interpreter.
     */
    private var webSocket: WebSocket? = null
    private var interpreter: ServerMessageInterpreter<InMessage, OutMessage>? = null

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            onConnected?.invoke()
            Logr.logInfo(TAG, "[WebSocket] Connected: response=$response")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // A code other than 1000 is logged as a warning with a new exception attached so the
            // log has a trace; the status is reported either way.
            val message = "[WebSocket] Closing: code=$code, reason=$reason"
            // 1000 is the normal closure status code
            if (code == 1000)
                Logr.logInfo(TAG, message)
            else
                Logr.logWarnThrowable(TAG, IllegalStateException("Non-normal WebSocket close"), message)
            onStatus?.invoke(Error.CLOSING)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onStatus?.invoke(Error.CLOSED)
            Logr.logInfo(TAG, "[WebSocket] Disconnected: code=$code, reason=$reason")
        }

        override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
            Logr.logErrorThrowable(TAG, throwable, "[WebSocket] Encountered error: response=$response")
            // ConnectException is a subclass of SocketException, so it must be matched first;
            // swapped, a refused connection would report INTERRUPTED. A plain IOException falls
            // through to FAILED.
            when (throwable) {
                is SocketTimeoutException -> onStatus?.invoke(Error.TIMEOUT)
                is ConnectException -> onStatus?.invoke(Error.FAILED)
                is EOFException -> onStatus?.invoke(Error.INTERRUPTED)
                is SocketException -> onStatus?.invoke(Error.INTERRUPTED)
                else -> onStatus?.invoke(Error.FAILED)
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Logr.logDebug(TAG, "[WebSocket] Received data(ByteString): $bytes")

            val byteArray = bytes.toByteArray()
            // When the check fails, the thrown IOException carries a hex dump of the bytes and
            // leaves the callback before the frame is interpreted or delivered.
            when (val result = sanityCheckWebSocketBytesAction.validate(byteArray)) {
                SanityCheckWebSocketBytesAction.Result.Success -> Unit
                is SanityCheckWebSocketBytesAction.Result.Failed -> {
                    val faults = result.faults
                    val formattedBytes = result.bytes.toHexString()
                    throw IOException("Sanity check failed | faults=$faults | bytes=$formattedBytes")
                }
            }

            // With no interpreter, or with a null read result, the frame is dropped without
            // calling onMessage.
            interpreter?.readMessage(ServerSerialized.Byte(byteArray))?.let {
                onMessage?.invoke(it)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Logr.logDebug(TAG, "[WebSocket] Received data(String): $text")

            // Text frames skip the sanity check and go straight to the interpreter.
            interpreter?.readMessage(ServerSerialized.Text(text))?.let {
                onMessage?.invoke(it)
            }
        }
    }

    override fun setConnectionHandler(handler: (() -> Unit)?) {
        onConnected = handler
    }

    override fun setErrorListener(errorListener: ((Error?) -> Unit)?) {
        onStatus = errorListener
    }

    override fun setMessageHandler(handler: ((InMessage) -> Unit)?) {
        onMessage = handler
    }

    override fun connect() {
        Logr.logInfo(TAG, "[WebSocket] Establishing connection")
        // newWebSocket returns at once and opens asynchronously; onConnected fires later from
        // onOpen.
        val webSocket = okHttpClient.newWebSocket(request, socketListener)
        this.webSocket = webSocket
        interpreter = interpreterFactory(webSocket)
    }

    override fun disconnect() {
        Logr.logInfo(TAG, "[WebSocket] Disconnecting...")
        // 1000 is the normal closure status code
        webSocket?.close(1000, null)
        // Without an interpreter, send returns SerializationFailure and incoming frames are
        // dropped while the close handshake runs.
        interpreter = null
    }

    override suspend fun send(message: OutMessage): Delivery {
        // Null when disconnected or when the message cannot be serialised; both cases give
        // SerializationFailure.
        val payload = interpreter?.writeMessage(message)
        return when (payload) {
            null -> SerializationFailure
            is ServerSerialized.Byte -> {
                // OkHttp's send only queues the frame and returns false once the socket is closing
                // or failed, so Success means queued, not received.
                if (webSocket?.send(payload.data.toByteString()) == true) SimpleDelivery.Success else SimpleDelivery.Failed
            }

            is ServerSerialized.Text -> {
                if (webSocket?.send(payload.data) == true) SimpleDelivery.Success else SimpleDelivery.Failed
            }
        }.also {
            if (it.isDelivered)
                Logr.logDebug(TAG, "[WebSocket] Sent WebSocket message: $message -> ${payload?.describeServerSerialized()}")
        }
    }

    companion object {
        private const val TAG = "OkHttpWebSocket"
    }
}
