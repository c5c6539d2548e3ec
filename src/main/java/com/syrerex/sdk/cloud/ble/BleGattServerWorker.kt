/*
 * Runs actions against an Android GATT server one at a time. Each action must wait for its
 * matching result or a timeout before the next one starts. start() creates unbuffered channels for
 * actions and results, and a single consumer coroutine reads the action channel. enqueueAction and
 * enqueueResult send into these channels from producer coroutines, so callers never suspend.
 * close() stops the server, the channels, both scopes, and any dispatchers this class created
 * itself.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGattServer
import org.lighthousegames.logging.logging
import com.syrerex.util.createScope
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

internal class BleGattServerWorker(
    private val gattServer: BluetoothGattServer,
    localCoroutineScope: CoroutineScope,
    private val consumeDispatcher: CoroutineDispatcher = newOwnedDispatcher("GATT Consumer"),
    private val produceDispatcher: CoroutineDispatcher = newOwnedDispatcher("GATT Producer"),
) {

    private val log = logging("BleGattServerWorker")

    /**
     * Stays null until start() and is set to null again by close(); an enqueue in either window
     * logs an error instead of sending.
     */
    private var actionChannel: Channel<AndroidGattServerAction>? = null

    private var resultChannel: Channel<AndroidGattServerResult>? = null

    private val closed = AtomicBoolean(false)

    private val consumeScope = createScope(localCoroutineScope) + consumeDispatcher

    private val produceScope = createScope(localCoroutineScope) + produceDispatcher

    private suspend fun consume(
        action: AndroidGattServerAction,
        results: Channel<AndroidGattServerResult>
    ) {
        // Drop stale results left over from earlier actions
        while (results.tryReceive().isSuccess) {
            log.warn { "Discarding unexpected result" }
        }

        // A failed submit is only logged, so the worker still waits the full timeout for a result.
        if (!action.execute(gattServer)) {
            log.warn { "Failed to submit action" }
        }

        try {
            // The received result is thrown away; its arrival only ends the wait, and catching the
            // timeout keeps the consumer loop alive for the next action.
            withTimeout(action.timeoutMs) {
                results.receive()
            }
        } catch (e: TimeoutCancellationException) {
            log.warn { "Notification timed out" }
        }
    }

    fun close() {
        if (closed.get()) {
            log.warn { "GATT server worker already closed" }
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
        for (dispatcher in listOf(consumeDispatcher, produceDispatcher)) {
            // remove() returns true only for dispatchers made by newOwnedDispatcher, and only the
            // first time, so each owned executor is closed at most once.
            if (ownedDispatchers.remove(dispatcher)) (dispatcher as ExecutorCoroutineDispatcher).close()
        }
    }

    fun enqueueAction(action: AndroidGattServerAction) {
        if (closed.get()) {
            log.warn { "GATT server worker closed; not enqueuing action" }
            return
        }
        // Channel() with no capacity is a rendezvous channel, so this send suspends until the
        // consumer receives the action.
        produceScope.launch {
            actionChannel?.send(action) ?: log.error { "No channel available to enqueue action" }
        }
    }

    fun enqueueResult(result: AndroidGattServerResult) {
        if (closed.get()) {
            log.warn { "GATT server worker closed; not enqueuing result" }
            return
        }
        produceScope.launch {
            resultChannel?.send(result) ?: log.error { "No channel available to enqueue result" }
        }
    }

    /**
     * Must be called before anything is enqueued, because the channels are created here.
     */
    fun start() {
        Channel<AndroidGattServerAction>().apply {
            actionChannel = this
            val results = Channel<AndroidGattServerResult>().also { resultChannel = it }
            consumeScope.launch {
                // The loop ends when close() closes the channel or cancels consumeScope.
                for (action in this@apply) {
                    consume(action, results)
                }
            }
        }
    }

    companion object {
        /**
         * Weak keys mean this set does not keep a dispatcher alive.
         */
        private val ownedDispatchers: MutableSet<CoroutineDispatcher> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<CoroutineDispatcher, Boolean>()))

        private fun newOwnedDispatcher(name: String): CoroutineDispatcher =
            Executors.newSingleThreadExecutor(newThreadFactory(name)).asCoroutineDispatcher()
                .also { ownedDispatchers.add(it) }

        private fun newThreadFactory(name: String): ThreadFactory {
            return ThreadFactory { runnable -> Thread(runnable, name) }
        }
    }
}
