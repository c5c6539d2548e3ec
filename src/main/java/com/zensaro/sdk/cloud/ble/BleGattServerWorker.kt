/*
 * Runs GATT server operations one at a time so that asynchronous Bluetooth callbacks can be
 * awaited in order. Callers on any thread hand actions and results to producer coroutines, which
 * send them into two channels created by start. A single consumer coroutine takes each action,
 * drops stale results, submits the action to the server and waits up to its timeout for one result
 * before taking the next. close marks the worker closed, closes the server and channels, cancels
 * both scopes and shuts down only the dispatchers this class created.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothGattServer
import com.zensaro.util.childScope
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withTimeout
import org.lighthousegames.logging.logging

/**
 * A worker class for handling GATT server actions and results.
 *
 * This implementation uses an input queue for dispatching actions for which
 * results are expected and an output queue for tracking results.
 * The implementation behavior attempts to make the (sometimes asynchronous)
 * implementation of the Bluetooth operations appear to be synchronous.
 */
class BleGattServerWorker(
    private val gattServer: BluetoothGattServer,
    localCoroutineScope: CoroutineScope,
    private val consumeDispatcher: CoroutineDispatcher = newOwnedDispatcher("GATT Consumer"),
    private val produceDispatcher: CoroutineDispatcher = newOwnedDispatcher("GATT Producer"),
) {
    private val logger = logging("BleGattServerWorker")
    /**
     * Once set, both enqueue methods log and drop their input.
     */
    private val closed = AtomicBoolean(false)

    /**
     * By default each scope runs on its own single-thread executor, so the consumer loop never
     * overlaps with itself.
     */
    private val consumeScope = localCoroutineScope.childScope() + consumeDispatcher
    private val produceScope = localCoroutineScope.childScope() + produceDispatcher
    /**
     * Both stay null until start and are set back to null by close.
     */
    private var actionChannel: Channel<AndroidGattServerAction>? = null
    private var resultChannel: Channel<AndroidGattServerResult>? = null

    fun start() {
        // Channel() has no buffer, so each send suspends until the consumer receives or flushes
        // that value.
        val aChannel = Channel<AndroidGattServerAction>()
        val rChannel = Channel<AndroidGattServerResult>()
        actionChannel = aChannel
        resultChannel = rChannel

        // The loop ends when close closes aChannel.
        consumeScope.launch {
            for (action in aChannel)
                consume(action, rChannel)
        }
    }

    /**
     * Submits an action and waits, up to the action's timeout, for a result.
     */
    private suspend fun consume(
        action: AndroidGattServerAction,
        results: Channel<AndroidGattServerResult>,
    ) {
        // flush old results
        while (results.tryReceive().isSuccess) {
            // tryReceive succeeds only while a result send is already waiting, meaning that result
            // arrived with no action awaiting it, for example late after a timeout.
            logger.e { "Discarding unexpected result" }
        }

        // submit request
        if (!action.submit(gattServer)) {
            // A failed submit is only logged, and the wait below still runs to its full timeout
            // unless a result arrives.
            logger.e { "Failed to submit action" }
        }

        // await notification
        try {
            // The received value is discarded; only its arrival lets the next action proceed.
            withTimeout(action.timeoutMillis) {
                results.receive()
            }
        } catch (e: TimeoutCancellationException) {
            // Catching the timeout keeps the consumer loop running for later actions.
            logger.e { "Notification timed out" }
        }
    }

    fun close() {
        if (closed.get()) {
            logger.e { "GATT server worker already closed" }
            return
        }
        closed.set(true)
        gattServer.close()
        actionChannel?.close()
        actionChannel = null
        resultChannel?.close()
        resultChannel = null
        consumeScope.cancel()
        produceScope.cancel()
        // Injected dispatchers are not in ownedDispatchers and stay open; remove returns true
        // once, so each owned dispatcher is closed once.
        for (dispatcher in listOf(consumeDispatcher, produceDispatcher)) {
            if (ownedDispatchers.remove(dispatcher)) (dispatcher as ExecutorCoroutineDispatcher).close()
        }
    }

    fun enqueueAction(action: AndroidGattServerAction) {
        if (closed.get()) {
            logger.e { "GATT server worker closed; not enqueuing action" }
            return
        }
        produceScope.launch {
            // The channel is read when the coroutine runs, so an action enqueued before start is
            // logged and dropped.
            val aChannel = actionChannel
            if (aChannel == null) {
                logger.w { "No channel available to enqueue action" }
                return@launch
            }
            aChannel.send(action)
        }
    }

    fun enqueueResult(result: AndroidGattServerResult) {
        if (closed.get()) {
            logger.e { "GATT server worker closed; not enqueuing result" }
            return
        }
        produceScope.launch {
            val rChannel = resultChannel
            if (rChannel == null) {
                logger.w { "No channel available to enqueue result" }
                return@launch
            }
            rChannel.send(result)
        }
    }

    companion object {
        /**
         * Weak keys let unreferenced dispatchers be collected, and the synchronized wrapper guards
         * access from different workers' threads.
         */
        private val ownedDispatchers: MutableSet<CoroutineDispatcher> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<CoroutineDispatcher, Boolean>()))

        private fun newOwnedDispatcher(name: String): CoroutineDispatcher =
            Executors.newSingleThreadExecutor(threadFactory(name)).asCoroutineDispatcher()
                .also { ownedDispatchers.add(it) }

        /**
         * Every thread the executor makes carries the given name, such as "GATT Consumer".
         */
        private fun threadFactory(name: String): ThreadFactory {
            return object : ThreadFactory {
                override fun newThread(runnable: Runnable): Thread = newNamedThread(name, runnable)
            }
        }

        private fun newNamedThread(name: String, runnable: Runnable): Thread {
            return Thread(runnable, name)
        }
    }
}
