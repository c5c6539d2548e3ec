/*
 * Runs GATT operations on one BluetoothGatt one at a time: actions wait in a queue, processQueue
 * moves one into currentAction and starts it on the IO thread, and the matching callback event, a
 * timeout or a submit failure posts a status to that action on the main thread before
 * finishCurrentAction clears it and starts the next. The fields currentAction, timeoutTask and the
 * queue are read and changed under the instance lock, while closed is an AtomicBoolean checked
 * before starting work and before delivering results. clear cancels the running and queued actions
 * with status 999, and close also disconnects and closes the gatt, after which enqueue fails each
 * new action at once.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Cancelled
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.GattError
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.util.Logr
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Results only reach this worker through gattCallback, so that object has to be the callback the
 * gatt reports to.
 */
class AndroidGattWorker(private val gatt: BluetoothGatt, private val schedulerFactory: SchedulerFactory) {

    /**
     * The single action in flight; while it is non-null, processQueue starts nothing else.
     */
    private var currentAction: AndroidGattAction? = null
    /**
     * Timer for the in-flight action's callback timeout, disposed when that action finishes or the
     * worker is cleared.
     */
    private var timeoutTask: Disposable? = null

    val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {

        // This handler and the other empty ones do not call handleResult, so these events never
        // complete an action or advance the queue.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Matches by action type and by equality with the characteristic the action was
            // started with.
            handleResult("onCharacteristicRead: ${characteristic.uuid}", status) {
                (it is AndroidGattAction.ReadCharacteristic) && (it.characteristic == characteristic)
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            handleResult("onCharacteristicWrite: ${characteristic.uuid}", status) {
                (it is AndroidGattAction.WriteCharacteristic) && (it.characteristic == characteristic)
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            handleResult("onDescriptorRead: ${descriptor.uuid} (characteristic ${descriptor.characteristic.uuid})", status) {
                (it is AndroidGattAction.ReadDescriptor) && (it.descriptor == descriptor)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            handleResult("onDescriptorWrite: ${descriptor.uuid} (characteristic ${descriptor.characteristic.uuid})", status) {
                (it is AndroidGattAction.WriteDescriptor) && (it.descriptor == descriptor)
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            handleResult("onMtuChanged: $mtu", status) {
                // The MTU event carries nothing that identifies an action, so any RequestMtu in
                // flight matches.
                it is AndroidGattAction.RequestMtu
            }
        }

        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        }

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            handleResult("onReadRemoteRssi: $rssi", status) {
                if (it is AndroidGattAction.ReadRemoteRssi) {
                    // The predicate also stores the reading on the action, before deliver posts
                    // its completion.
                    it.rssi = rssi
                    true
                } else {
                    false
                }
            }
        }

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handleResult("onServicesDiscovered", status) {
                it is AndroidGattAction.DiscoverServices
            }
        }
    }
    /**
     * Unbounded LinkedBlockingQueue, so offer in enqueue fails only at its maximum capacity.
     */
    private val pendingActions: Queue<AndroidGattAction> = LinkedBlockingQueue()
    private val closed: AtomicBoolean = AtomicBoolean(false)

    @Synchronized
    private fun handleResult(tag: String, status: Int, predicate: (AndroidGattAction) -> Boolean) {
        if (closed.get()) {
            return
        }
        // With no current action, or a predicate that rejects it, the result is dropped and the
        // queue stays put; for example, a write callback arriving after its action timed out and a
        // read took its place is only logged, and the read still waits for its own event or
        // timeout.
        val success = currentAction?.let { currentAction ->
            matchAndDeliver(currentAction, status, predicate)
        } ?: false
        if (success) {
            logInfo("[$tag] Mapped result ($status) to current action. Advancing to next action.")
            finishCurrentAction()
        } else {
            logWarning("[$tag] Unable to map result ($status) to current action. NOT advancing to next action.")
        }
    }

    @Synchronized
    private fun finishCurrentAction() {
        if (currentAction == null) {
            logError("We finished an action but we were not aware of any current ongoing actions?!")
        } else {
            // Disposing the timer keeps it from running for an action that already has its result.
            timeoutTask?.dispose()
            timeoutTask = null
            currentAction = null
            processQueue()
        }
    }

    private fun cancelQueuedAction(action: AndroidGattAction): Boolean {
        logInfo("Cancelling queued action: $action")
        // 999 is the status for a cancelled action
        schedulerFactory.runOnMainThread {
            // Calls complete directly rather than through deliverResult, so these cancellations
            // are not dropped when close sets closed right after clear.
            action.complete(999)
        }
        // Returning true makes removeIf in clear drop every queued entry.
        return true // remove queued action
    }

    @Synchronized
    private fun processQueue() {
        if (closed.get()) {
            return
        }
        if (currentAction != null) {
            // still busy w/ ongoing action -- bail
            return
        }
        val action = pendingActions.poll()
        if (action == null) {
            logInfo("No more actions left in queue. Not consuming queue anymore")
        } else {
            logInfo("Submitting action: $action")
            // currentAction is set before the IO task runs, so another enqueue in between sees the
            // worker busy and starts nothing.
            currentAction = action
            schedulerFactory.runOnIoThread {
                performAction(action)
            }
        }
    }

    private fun performAction(action: AndroidGattAction) {
        if (closed.get()) {
            logWarning("Connection is closed, not performing action")
            return
        }
        // start returns whether the gatt accepted the request; on false the action fails with
        // GATT_SUBMIT_FAILURE and the queue moves on.
        val success = action.start(gatt)
        if (!success) {
            logWarning("Failed to submit $action. Dispatching result $success.")
            failAction(action, AndroidGattAction.Error.GATT_SUBMIT_FAILURE.status)
        } else {
            // Actions without a GATT callback complete with status 0 right after submission,
            // through failAction despite its name.
            if (action.hasGattCallback) {
                val timeoutMillis = action.gattCallbackTimeoutMillis
                logInfo("Submitted $action. Waiting $timeoutMillis ms for GATT response.")
                timeoutTask = schedulerFactory.computationScheduler()
                    .scheduleDirect({
                        onResponseTimeout(action)
                    }, timeoutMillis, TimeUnit.MILLISECONDS)
            } else {
                logInfo("Submitted $action. No GATT response needed.")
                failAction(action, 0)
            }
        }
    }

    private fun onResponseTimeout(action: AndroidGattAction) {
        synchronized(this) {
            // The identity check makes a timer that fires after its action already finished, or
            // after clear, do nothing.
            if (currentAction == action) {
                logWarning("Timeout waiting for GATT response. Dispatching failure.")
                failAction(action, AndroidGattAction.Error.TIMEOUT.status)
            }
        }
    }

    @Synchronized
    private fun deliver(action: AndroidGattAction, status: Int) {
        // Completion always runs on the main thread, posted rather than run while the lock is
        // held.
        schedulerFactory.runOnMainThread {
            deliverResult(action, status)
        }
    }

    private fun deliverResult(action: AndroidGattAction, status: Int) {
        // Results posted before close but run after it are discarded.
        if (closed.get()) {
            return
        }
        action.complete(status)
    }

    @Synchronized
    private fun failAction(action: AndroidGattAction, status: Int) {
        // Posts the status and then frees the slot so the next queued action can start.
        deliver(action, status)
        finishCurrentAction()
    }

    private fun matchAndDeliver(action: AndroidGattAction, status: Int, predicate: (AndroidGattAction) -> Boolean): Boolean {
        val match = predicate(action)
        if (match) {
            deliver(action, status)
        }
        return match
    }

    private fun failWorkerClosed(action: AndroidGattAction) {
        action.complete(AndroidGattAction.Error.WORKER_CLOSED.status)
    }

    private fun failEnqueue(action: AndroidGattAction) {
        action.complete(AndroidGattAction.Error.ENQUEUE_FAILED.status)
    }

    private fun formatLogMessage(message: String): String {
        val current = currentAction?.toString()
        // Produces lines like "[device address] RUNNING: action | Queue = 2 | message", with
        // CLOSED or IDLE in place of RUNNING when applicable.
        return "[${gatt.device.address}] ${
            when {
                closed.get() -> "CLOSED"
                current != null -> "RUNNING: $current"
                else -> "IDLE"
            }
        } | Queue = ${pendingActions.size} | $message"
    }

    private fun logInfo(message: String) {
        Logr.logDebug("AndroidGattWorker", formatLogMessage(message))
    }

    private fun logError(message: String) {
        Logr.logError("AndroidGattWorker", formatLogMessage(message))
    }

    private fun logWarning(message: String) {
        Logr.logWarn("AndroidGattWorker", formatLogMessage(message))
    }

    @Synchronized
    fun clear() {
        if (closed.get()) {
            logWarning("Worker closed. Not clearing worker.")
        } else {
            // The in-flight action and all queued actions receive status 999.
            currentAction?.let { cancelQueuedAction(it) }
            currentAction = null
            timeoutTask?.dispose()
            timeoutTask = null
            pendingActions.removeIf { action -> cancelQueuedAction(action) }
            logInfo("Cleared worker.")
        }
    }

    @Synchronized
    fun close() {
        if (closed.get()) {
            logWarning("Already closed.")
        } else {
            // clear has to run before closed is set, because clear does nothing once the worker is
            // closed.
            clear()
            closed.set(true)
            gatt.disconnect()
            gatt.close()
            logInfo("Closed.")
        }
    }

    @Synchronized
    fun enqueue(action: AndroidGattAction) {
        when {
            closed.get() -> {
                logWarning("Worker closed. Not enqueuing $action.")
                schedulerFactory.runOnMainThread {
                    failWorkerClosed(action)
                }
            }
            // offer returns false instead of blocking when the queue is full, which sends the
            // action to failEnqueue.
            pendingActions.offer(action) -> {
                logInfo("Enqueued $action")
            }
            else -> {
                logError("Unable to enqueue $action")
                schedulerFactory.runOnMainThread {
                    failEnqueue(action)
                }
            }
        }
        // Called in every branch; it returns early if the worker is closed or an action is already
        // running.
        processQueue()
    }

    companion object {
        fun toDelivery(status: Int): Delivery {
            // Status 0 becomes Success and 999, the code set by cancellation, becomes Cancelled;
            // any other code, such as the TIMEOUT or GATT_SUBMIT_FAILURE statuses, becomes a
            // GattError.
            return when (status) {
                0 -> SimpleDelivery.Success
                999 -> Cancelled
                else -> GattError(status)
            }
        }
    }
}
