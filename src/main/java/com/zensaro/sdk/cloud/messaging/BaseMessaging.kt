/*
 * Reference-counts connect and disconnect calls so that only the first connect starts watching
 * resource availability and only the last matching disconnect tears everything down. While
 * availability is online, it builds a transport from the factory, wires its receive, error and
 * state callbacks, and connects it. Going offline releases that transport. A transport error
 * passes FAILED to the status observable and retries with a fresh transport two seconds later.
 * Incoming messages go into a shared flow exposed as an Observable, and sends run on a
 * single-thread dispatcher created with each transport.
 */
package com.zensaro.sdk.cloud.messaging

import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.createChildScope
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.withContext
import lt.b_2
import lt.e_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal open class BaseMessaging<InMessage, OutMessage>(
    private val resourceStateProvider: ResourceStateProvider,
    private val createTransport: () -> Transport<InMessage, OutMessage>,
    private val coroutineScope: CoroutineScope
) : Messaging<InMessage, OutMessage> {
    /**
     * Current transport, null before openTransport and after releaseResources; hasNoTransport and
     * reconnect depend on that null.
     */
    private var transport: Transport<InMessage, OutMessage>? = null
    /**
     * Child scope running the availability collection; the final disconnect cancels it.
     */
    private var connectJob: CoroutineScope? = null
    /**
     * Single-thread dispatcher used by send, so sends run one at a time; openTransport replaces it
     * and releaseResources closes it.
     */
    private var dispatcher: ExecutorCoroutineDispatcher? = null
    /**
     * Number of outstanding connect calls; disconnect never takes it below zero.
     */
    private val connectionCount = AtomicInteger()

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the
     * message, and a message emitted with no subscriber is dropped.
     */
    private val incomingFlow = MutableSharedFlow<InMessage>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override val incoming: Observable<InMessage> = incomingFlow.asObservable()

    override val connectionStatusObservable: e_2<Status> = b_2.s0()

    private fun attachTransport(newTransport: Transport<InMessage, OutMessage>): Transport<InMessage, OutMessage> {
        newTransport.let {
            it.setReceiveHandler(::processIncomingData)
            it.setErrorHandler(::processError)
            it.setStateListener(::onConnectionEstablished)
            // Handlers are set before connect so callbacks fired while connecting reach this
            // instance.
            it.connect()
        }

        return newTransport
    }

    private fun detachTransport(oldTransport: Transport<InMessage, OutMessage>?) {
        oldTransport?.let {
            it.setReceiveHandler(null)
            it.setErrorHandler(null)
            it.setStateListener(null)
            // Handlers are cleared before disconnect, so errors raised while disconnecting do not
            // schedule another reconnect.
            it.disconnect()
        }
    }

    // Drops the current transport and tries a new one after two seconds
    @Synchronized
    private fun scheduleReconnect() {
        detachTransport(transport)
        // Completable.timer fires on RxJava's computation scheduler, after this method has
        // released the lock; reconnect takes the lock again itself.
        Completable
            .timer(2000, TimeUnit.MILLISECONDS)
            .subscribe {
                reconnect()
            }
    }

    internal fun processError(e: Error) {
        connectionStatusObservable.f(Status.FAILED)

        scheduleReconnect()
    }

    @Synchronized
    private fun reconnect() {
        // Skips when releaseResources ran during the delay, for example after going offline or a
        // final disconnect.
        if (hasNoTransport()) return

        if (connectionStatusObservable.e() != Status.FAILED) return

        connectionStatusObservable.f(Status.RECONNECTING)
        val newTransport = createTransport()

        transport = attachTransport(newTransport)
    }

    private fun replaceDispatcher(value: ExecutorCoroutineDispatcher?) {
        // Closing the previous executor keeps each open and release cycle from leaving an extra
        // dispatcher thread running.
        dispatcher?.close()
        dispatcher = value
    }

    @Synchronized
    internal fun openTransport() {
        replaceDispatcher(
            Executors
                .newSingleThreadExecutor()
                .asCoroutineDispatcher()
        )

        val newTransport = createTransport()

        transport = attachTransport(newTransport)
    }

    @Synchronized
    internal fun releaseResources() {
        replaceDispatcher(null)

        detachTransport(transport)

        transport = null
    }

    internal fun hasNoTransport() = transport == null

    internal fun onConnectionEstablished() {
        connectionStatusObservable.f(Status.READY)
    }

    internal fun processIncomingData(message: InMessage) {
        // Blocks the transport's callback thread until all subscribers take the message, because
        // incomingFlow has no buffer.
        runBlocking {
            incomingFlow.emit(message)
        }
    }

    /**
     * Returns NotConnected when there is no dispatcher or no transport, such as before the first
     * online value or after release.
     */
    override suspend fun send(message: OutMessage): Delivery =
        dispatcher?.let {
            withContext(it) {
                transport?.send(message) ?: NotConnected
            }
        } ?: NotConnected

    @Synchronized
    override fun disconnect() {
        var shouldDisconnect = false
        // For example, a count of 2 becomes 1 and keeps the connection up. A count of 1 becomes 0
        // and disconnects. A stray disconnect at 0 stays at 0 and does nothing.
        val count = connectionCount.updateAndGet {
            // Only the release of the last connection disconnects
            shouldDisconnect = it == 1

            if (it > 0) it - 1
            else 0
        }

        if (!shouldDisconnect) {
            Logr.logDebug("Messaging", "disconnect(): Connection count: $count, not disconnecting")
            return
        }
        Logr.logDebug("Messaging", "disconnect(): Connection count: $count, disconnecting")

        // The availability collection is stopped first so it cannot reopen a transport after the
        // release below.
        connectJob?.cancel()
        connectJob = null

        releaseResources()

        connectionStatusObservable.f(Status.IDLE)
    }

    @Synchronized
    override fun connect() {
        // Only the call that raises the count from 0 to 1 starts the collection; later calls just
        // add a reference.
        val count = connectionCount.incrementAndGet()
        if (count != 1) {
            Logr.logDebug("Messaging", "connect(): Connection count: $count, not connecting")
            return
        }
        Logr.logDebug("Messaging", "connect(): Connection count: $count, connecting")

        // If createChildScope returns null, nothing is launched and connectJob stays null.
        connectJob = coroutineScope.createChildScope()?.apply {
            launch(Dispatchers.Default) {
                // Offline releases an existing transport and online opens one only when none
                // exists, so a repeated value never opens or releases twice.
                resourceStateProvider.availability
                    .collect { isOnline ->
                        if (!isOnline) {
                            connectionStatusObservable.f(Status.OFFLINE)

                            if (!hasNoTransport()) {
                                releaseResources()
                            }
                        } else if (isOnline) {
                            connectionStatusObservable.f(Status.ONLINE)

                            if (hasNoTransport()) {
                                openTransport()
                            }
                        }
                    }
            }
        }
    }

    companion object
}
