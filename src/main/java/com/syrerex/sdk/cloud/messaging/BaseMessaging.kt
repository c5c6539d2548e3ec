package com.syrerex.sdk.cloud.messaging

import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.createScope
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.asObservable

/**
 * The BaseMessaging class is responsible for establishing communication
 * with a device and handling the sending and receiving of messages.
 *
 * During initialization, a generation function [createTransport] is passed in.
 * The function creates and returns a [Transport] interface.
 *
 * When incoming data is received, messages are emitted to the [incomingMessages] listeners
 *
 * When a call is made to [send], the outgoing message is passed to the [transport] and returns a [Delivery] object with a status.
 */
internal open class BaseMessaging<InMessage : Any, OutMessage>(
    /** The source of resource availability for cloud */
    private val resourceStateProvider: ResourceStateProvider,
    /** The function to create a new [Transport] object */
    private val createTransport: () -> Transport<InMessage, OutMessage>,
    /** The coroutine scope from which the connection scope is created.
     */
    private val coroutineScope: CoroutineScope,
) : Messaging<InMessage, OutMessage> {

    /**
     * Tag used for every log line written by this class.
     */
    companion object {
        private const val TAG = "Messaging"
    }

    private var transport: Transport<InMessage, OutMessage>? = null
    private var connectionScope: CoroutineScope? = null
    private var dispatcher: ExecutorCoroutineDispatcher? = null
    /**
     * Counts outstanding connect() calls. Only the 0→1 step in connect() and the 1→0 step in
     * disconnect() do any work.
     */
    private val connectionCount = AtomicInteger(0)

    private val incomingFlow = MutableSharedFlow<InMessage>()
    override val incomingMessages: Observable<InMessage> = incomingFlow.asObservable()
    /**
     * Starts as IDLE, the same state disconnect() leaves behind.
     */
    override val connectionStatusFlow = MutableStateFlow(Messaging.Status.IDLE)

    // region Transport
    // --------------------------------------------------------------------------------------

    /**
     * Registers default handlers for received messages, connection states, and shutdowns and
     * starts the newly created Transport object's connection
     */
    private fun setupTransport(transport: Transport<InMessage, OutMessage>): Transport<InMessage, OutMessage>  {
        // These callbacks are cleared again in closeTransport, so an old transport cannot reach
        // this class after it is closed.
        transport.setMessageHandler(::processIncomingData)
        transport.setErrorListener(::processError)
        transport.setConnectionHandler(::onConnectionEstablished)
        transport.connect()
        return transport
    }

    /**
     * Whether no transport is set
     */
    private fun hasNoTransport() = transport == null

    private fun onConnectionEstablished() {
        // READY is set only by the transport's onConnect callback, never by connect().
        connectionStatusFlow.value = Messaging.Status.READY
    }

    /**
     * Processes errors received from the attached [Transport] object.
     */
    private fun processError(error: Error?) {
        // A null error is ignored. Only a non-null error marks the connection FAILED and schedules
        // a retry.
        if (error != null) {
            connectionStatusFlow.value = Messaging.Status.FAILED
            releaseAndReconnect()
        }
    }

    /**
     * Processes messages received from the attached [Transport] object.
     */
    private fun processIncomingData(message: InMessage) {
        // With no buffer, emit waits until every current collector has taken the message, so the
        // transport's calling thread blocks until then. If nothing is collecting, the message is
        // dropped.
        runBlocking { incomingFlow.emit(message) }
    }

    /**
     * Checks that a transport has been connected and the stateFlow is set to FAILED.
     * If so, will update stateFlow to Reconnecting and call createTransport()
     */
    @Synchronized
    private fun reconnect() {
        // The retry is skipped if the transport was released in the meantime or the status moved
        // on from FAILED, for example to OFFLINE or IDLE.
        if (hasNoTransport() ||
            connectionStatusFlow.value != Messaging.Status.FAILED
        ) {
            return
        }
        connectionStatusFlow.value = Messaging.Status.RECONNECTING
        // The current dispatcher is kept, so sends go to the new transport on the same thread.
        transport = setupTransport(createTransport())
    }

    /**
     * Disconnects a [Transport] object
     */
    private fun closeTransport(transport: Transport<InMessage, OutMessage>?) =
        transport?.run {
            // Handlers are cleared before disconnecting so the closing transport cannot report
            // another error and start a second retry.
            setMessageHandler(null)
            setErrorListener(null)
            setConnectionHandler(null)
            disconnect()
        }

    /**
     * Closes existing transport object when an error occurs
     * calls reconnect() after a 2 sec delay
     */
    @Synchronized
    private fun releaseAndReconnect() {
        // The transport field is not cleared here, so reconnect() still sees a transport and goes
        // ahead.
        closeTransport(transport)
        // The retry runs in connectionScope, so disconnect() cancelling that scope drops a pending
        // retry. With no scope, no retry happens.
        connectionScope?.launch {
            delay(2.seconds)
            reconnect()
        }
    }

    private fun replaceDispatcher(value: ExecutorCoroutineDispatcher?) {
        // Closing the previous dispatcher also shuts down its executor thread.
        dispatcher?.close()
        dispatcher = value
    }

    // endregion

    // region Connectivity Observer
    // --------------------------------------------------------------------------------------

    /**
     * Creates a new dispatcher and a new transport object and connects it
     */
    @Synchronized
    private fun startTransport() {
        // Each start gets a fresh single-thread dispatcher, so all sends on one connection run one
        // at a time.
        replaceDispatcher(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        transport = setupTransport(createTransport())
    }

    /**
     * Will disconnect an existing transport
     */
    @Synchronized
    private fun releaseTransport() {
        // After this, send() returns NotConnected because no dispatcher is left.
        replaceDispatcher(null)
        closeTransport(transport)
        transport = null
    }

    // endregion

    // region OutgoingMessages
    // --------------------------------------------------------------------------------------

    /**
     * The main send method of the class. Sends the message through the current [Transport] on its dispatcher.
     * @param message The outgoing message
     * @return [Delivery], or [NotConnected] when there is no dispatcher or transport
     */
    override suspend fun send(message: OutMessage): Delivery {
        // A null dispatcher or a null transport both give NotConnected.
        return dispatcher?.let { dispatcher ->
            withContext(dispatcher) {
                transport?.send(message) ?: NotConnected
            }
        } ?: NotConnected
    }

    @Synchronized
    open fun connect() {
        // Only the first caller sets up the connection. Later calls just add to the count.
        val count = connectionCount.incrementAndGet()
        if (count != 1) {
            Logr.logDebug(TAG, "connect(): Connection count: $count, not connecting")
            return
        }
        Logr.logDebug(TAG, "connect(): Connection count: $count, connecting")
        connectionScope = createScope(coroutineScope).also {
            // If no child scope is created, nothing observes availability and no transport is
            // started.
            it?.launch(Dispatchers.Default) {
                resourceStateProvider.observeAvailable().collect { connected ->
                    if (!connected) {
                        connectionStatusFlow.value = Messaging.Status.OFFLINE
                        if (!hasNoTransport()) {
                            releaseTransport()
                        }
                    } else {
                        connectionStatusFlow.value = Messaging.Status.ONLINE
                        // A repeated "available" value does not start a second transport.
                        if (hasNoTransport()) {
                            startTransport()
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    open fun disconnect() {
        var disconnectRequested = false
        // At 0 the count stays 0 and disconnectRequested stays false, so extra disconnect() calls
        // do nothing.
        val count = connectionCount.updateAndGet { value ->
            disconnectRequested = value == 1
            when {
                value > 0 -> {
                    value - 1
                }
                else -> 0
            }
        }
        if (!disconnectRequested) {
            Logr.logDebug(TAG, "disconnect(): Connection count: $count, not disconnecting")
            return
        }

        Logr.logDebug(TAG, "disconnect(): Connection count: $count, disconnecting")
        // The scope is cancelled first, which stops the availability collector and any pending
        // retry before the transport is released.
        connectionScope?.cancel()
        connectionScope = null
        releaseTransport()
        connectionStatusFlow.value = Messaging.Status.IDLE
    }

    // endregion
}
