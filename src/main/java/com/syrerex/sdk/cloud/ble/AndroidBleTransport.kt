/*
 * Connects to one BLE peripheral by address over GATT and turns that link into a message
 * transport. connect() opens the GATT connection and creates an AndroidGattWorker, whose callback
 * sits in a composite next to this class's own callback; the GATT operations issued here are
 * queued on that worker. On connection the code queues service discovery. After discovery it
 * queues an MTU request, notification subscriptions and a session write, builds and starts the
 * interpreter, and last queues a custom action that fires the ready listener. Incoming values pass
 * through the interpreter to the message listener, outgoing messages go through its writeMessage,
 * and failures reach the error listener as CLOSED or FAILED.
 */
package com.syrerex.sdk.cloud.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import java.util.UUID

import com.syrerex.ble.BleDevice
import com.syrerex.permissions.hasPermissions
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Delivery
import com.syrerex.sdk.cloud.messaging.Error
import com.syrerex.sdk.cloud.messaging.SimpleDelivery
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.toHexString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The portable flag turns on the 30 s empty-services check. createGattInterpreter is called once
 * for each successful service discovery, with the live BluetoothGatt and the current worker.
 */
internal class AndroidBleTransport(
    private val context: Context,
    private val address: String,
    private val portable: Boolean,
    private val coroutineScope: CoroutineScope,
    private val schedulerFactory: SchedulerFactory,
    val createGattInterpreter: (gatt: BluetoothGatt, gattWorker: AndroidGattWorker) -> GattInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor>,
) : BleTransport {

    /**
     * connectGatt receives this composite. The anonymous callback below is added once at
     * construction. Each worker's gattCallback is added in connect() and removed in disconnect().
     */
    private val mGattCallback = AndroidCompositeGattCallback().apply {
        callbacks += object : BluetoothGattCallback() {
            private fun BluetoothGatt.logDebug(status: Int? = null, message: String) =
                Logr.logDebug(TAG, "[${device.address}] $message".withStatus(status))

            private fun BluetoothGatt.logInfo(status: Int? = null, message: String) =
                Logr.logInfo(TAG, "[${device.address}] $message".withStatus(status))

            // Error messages are logged at warn level, like logException, and carry no status.
            private fun BluetoothGatt.logError(message: String) =
                Logr.logWarn(TAG, "[${device.address}] $message")

            private fun BluetoothGatt.logException(throwable: Throwable, message: String) =
                Logr.logWarnThrowable(TAG, throwable, "[${device.address}] $message")

            // Runs as a queued Custom action that discovery enqueues after the MTU request,
            // subscriptions and session write. This ties the ready listener to the worker reaching
            // that point in its queue, not to any single GATT callback.
            private fun invokeReadyCallback(gatt: BluetoothGatt): Boolean {
                gatt.logInfo(message = "GATT server is ready to send/receive messages")
                readyListener?.invoke()
                return true
            }

            // The message is dropped while interpreter is null (before discovery finishes or after
            // disconnect) and whenever readMessage yields null.
            override fun onCharacteristicChanged(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic
            ) {
                gatt.logDebug(message = "Characteristic ${characteristic.uuid} changed")
                interpreter?.readMessage(characteristic)?.let { message ->
                    messageListener?.invoke(message)
                }
            }

            override fun onCharacteristicRead(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                val characteristicUuid = characteristic.uuid
                val value = characteristic.value.toHexString()
                gatt.logDebug(status, "Characteristic $characteristicUuid read with value $value")
                // Unlike notifications, a read is forwarded only on GATT_SUCCESS; failed reads are
                // just logged.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    interpreter?.readMessage(characteristic)?.let { message ->
                        messageListener?.invoke(message)
                    }
                }
            }

            override fun onCharacteristicWrite(
                gatt: BluetoothGatt,
                characteristic: BluetoothGattCharacteristic,
                status: Int
            ) {
                val characteristicUuid = characteristic.uuid
                val newValue = characteristic.value.toHexString()
                // Only logs here. Write results that matter are handled through the onResult of
                // queued actions, such as failIfGattActionFailed.
                gatt.logDebug(status, "Characteristic $characteristicUuid written with new value $newValue")
            }

            @SuppressLint("MissingPermission")
            override fun onConnectionStateChange(
                gatt: BluetoothGatt,
                status: Int,
                newState: Int
            ) {
                // This label is used for logging only. Unknown state values print as their number.
                val stateLabel = when (newState) {
                    BluetoothProfile.STATE_DISCONNECTED -> "BluetoothProfile.STATE_DISCONNECTED"
                    BluetoothProfile.STATE_CONNECTING -> "BluetoothProfile.STATE_CONNECTING"
                    BluetoothProfile.STATE_CONNECTED -> "BluetoothProfile.STATE_CONNECTED"
                    BluetoothProfile.STATE_DISCONNECTING -> "BluetoothProfile.STATE_DISCONNECTING"
                    else -> newState.toString()
                }
                gatt.logInfo(status, "Connection state changed: $stateLabel")
                // Only DISCONNECTED and CONNECTED cause actions; CONNECTING and DISCONNECTING are
                // only logged.
                when (newState) {
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        gatt.logInfo(message = "Disconnected from GATT server")
                        // Cancels a pending portable check, so a link that already dropped does
                        // not later raise connectionError.
                        waspValidationJob?.cancel()
                        // Reports CLOSED but does not call disconnect(), so the worker and
                        // interpreter stay in place until the caller tears them down.
                        errorListener?.invoke(Error.CLOSED)
                    }
                    BluetoothProfile.STATE_CONNECTED -> {
                        gatt.logInfo(message = "Connected to GATT server, discovering services ...")
                        // Runs before discovery is queued, so for portable devices the services
                        // list is normally still empty and the 30 s timer starts here.
                        validateWaspConnection(gatt)
                        // When the device has no name, its address is also used as the display
                        // name.
                        if (gatt.device.name != null) {
                            device = BleDevice(
                                address = gatt.device.address,
                                displayName = gatt.device.name
                            )
                        } else {
                            gatt.logError("Cannot resolve device display name. Using address instead.")
                            device = BleDevice(
                                address = gatt.device.address,
                                displayName = gatt.device.address
                            )
                        }
                        // Discovery goes through the worker queue. If it cannot be performed,
                        // failIfGattActionFailed reports FAILED.
                        gattWorker?.enqueue(
                            AndroidGattAction.DiscoverServices(this@AndroidBleTransport::failIfGattActionFailed)
                        )
                    }
                }
            }

            override fun onDescriptorRead(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                val descriptorUuid = descriptor.uuid
                val characteristicUuid = descriptor.characteristic.uuid
                val value = descriptor.value.toHexString()
                gatt.logDebug(status, "Descriptor $descriptorUuid (characteristic $characteristicUuid) read with value $value")
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int
            ) {
                val descriptorUuid = descriptor.uuid
                val characteristicUuid = descriptor.characteristic.uuid
                val value = descriptor.value.toHexString()
                gatt.logDebug(status, "Descriptor $descriptorUuid (characteristic $characteristicUuid) written with new value $value")
            }

            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                gatt.logDebug(status, "MTU changed to $mtu")
                // Readiness is signalled by the custom action enqueued after service discovery, not here.
            }

            override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                gatt.logDebug(status, "PHY read, TX = $txPhy, RX = $rxPhy")
            }

            override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                gatt.logDebug(status, "PHY update, TX = $txPhy, RX = $rxPhy")
            }

            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
                gatt.logDebug(status, "Read remote RSSI $rssi")
            }

            override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
                gatt.logDebug(status, "Reliable write completed")
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // A failed discovery reports FAILED and queues nothing else, so the ready listener
                // never fires for this connection.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.logError("Unable to discover GATT services")
                    errorListener?.invoke(Error.FAILED)
                } else {
                    gatt.logInfo(status, message = "Discovered ${gatt.services.size} service(s)")

                    // Request a larger MTU than the BLE default of 23 bytes.
                    gattWorker?.enqueue(
                        AndroidGattAction.RequestMtu(
                            mtu = 517
                        )
                    )

                    // The MTU result is only logged in onMtuChanged. Every characteristic of the
                    // Tput service is subscribed. In any other service, characteristics are
                    // matched one by one against the known UUIDs, and unmatched ones are ignored.
                    gatt.services.forEach { service ->
                        gatt.logInfo(message = "Discovered service: ${service.uuid}")
                        when (service.uuid) {
                            SaberInterpreter.TputService.uuid -> {
                                subscribeToService(service)
                            }
                            else -> {
                                service.characteristics.forEach { characteristic ->
                                    gatt.logInfo(message = "Discovered characteristic ${characteristic.uuid}")
                                    when (characteristic.uuid) {
                                        SaberInterpreter.ApplianceService.Status.uuid,
                                        SaberInterpreter.ApplianceService.Notification.uuid,
                                        SaberInterpreter.ApplianceService.Response.uuid -> {
                                            gatt.logInfo(message = "subscribing to characteristic ${characteristic.uuid}")
                                            subscribeToCharacteristic(characteristic)
                                        }
                                        // Writes the single byte 0x01 to the Session
                                        // characteristic; a failed write fails the transport.
                                        SaberInterpreter.ApplianceService.Session.uuid -> {
                                            gattWorker?.enqueue(
                                                AndroidGattAction.WriteCharacteristic(
                                                    characteristic = characteristic,
                                                    newCharacteristicValue = byteArrayOf(0x01),
                                                    onResult = this@AndroidBleTransport::failIfGattActionFailed
                                                )
                                            )
                                        }
                                        SaberInterpreter.ApplianceService.Command.uuid -> {
                                            gatt.logInfo(message = "Command characteristic found. Now saved")
                                            // Only saved here; no GATT action is queued for it,
                                            // and a later discovery overwrites it.
                                            commandCharacteristic = characteristic
                                        }
                                        SiLabsInterpreter.ApplianceStatus.TemperatureReading.uuid -> {
                                            gatt.logInfo(message = "subscribing to characteristic ${characteristic.uuid}")
                                            subscribeToCharacteristic(characteristic)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The interpreter is built only after all subscriptions are queued. A null
                    // worker throws, and any exception from the factory or start() lands in the
                    // catch, reporting FAILED without queuing the ready action.
                    try {
                        interpreter = createGattInterpreter(
                            gatt,
                            gattWorker ?: throw IllegalStateException("No GattWorker instance. Was connect() called?")
                        ).apply { start() }
                        // Queued last, so the ready listener follows everything enqueued above.
                        gattWorker?.enqueue(
                            AndroidGattAction.Custom({ invokeReadyCallback(it) })
                        )
                    } catch (e: Exception) {
                        gatt.logException(e, "Unable to obtain GATT services and characteristics")
                        errorListener?.invoke(Error.FAILED)
                    }
                }
            }
        }
    }

    /**
     * Public to read, but set only through setMessageHandler.
     */
    internal var messageListener: ((message: IncomingBleMessage) -> Unit)? = null
        private set

    /**
     * Set only through setConnectionHandler and called from invokeReadyCallback.
     */
    var readyListener: (() -> Unit)? = null
        private set

    /**
     * Set only through setErrorListener. It receives CLOSED on disconnection and FAILED on
     * connect, discovery or GATT action failures.
     */
    var errorListener: ((error: Error?) -> Unit)? = null
        private set

    /**
     * This class only sets it to true, from the portable validation timer.
     */
    override val connectionError = MutableStateFlow<Boolean>(false)

    /**
     * Non-null from connect() until disconnect(). While it is null, every enqueue call here is
     * skipped through the safe call.
     */
    private var gattWorker: AndroidGattWorker? = null

    /**
     * Set on each CONNECTED callback and cleared by disconnect().
     */
    private var device: BleDevice? = null

    /**
     * Set only after a successful discovery. While it is null, send() fails and incoming values
     * are dropped.
     */
    private var interpreter: GattInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor>? = null

    private var commandCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Holds the pending 30 s portable check; it is replaced or cancelled on each connect and
     * disconnect callback.
     */
    private var waspValidationJob: Job? = null

    /**
     * Each step is null-guarded, so repeated calls are harmless. The worker's callback is removed
     * from the composite before close(), so no further GATT events reach a closed worker.
     */
    override fun disconnect() {
        device = null
        gattWorker?.also { worker ->
            mGattCallback.callbacks -= worker.gattCallback
            worker.close()
        }
        gattWorker = null
        interpreter?.stop()
        interpreter = null
    }

    override fun setMessageHandler(listener: ((message: IncomingBleMessage) -> Unit)?) {
        messageListener = listener
    }

    override fun setErrorListener(listener: ((error: Error?) -> Unit)?) {
        errorListener = listener
    }

    /**
     * Delegates to the worker and does nothing when not connected.
     */
    override fun clear() {
        gattWorker?.clear()
    }

    @SuppressLint("MissingPermission")
    override fun connect() {
        // Tears down any previous worker and interpreter first, so a repeated connect() replaces
        // rather than stacks them.
        disconnect()
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let { adapter ->
            if (adapter.isEnabled && hasPermissions(context)) {
                Logr.logInfo(TAG, "[$address] Connecting to GATT server")
                val bluetoothDevice = adapter.getRemoteDevice(address)
                // autoConnect is false and the transport is forced to LE. Events arrive on
                // mGattCallback, the composite.
                val bluetoothGatt = bluetoothDevice.connectGatt(
                    context,
                    false,
                    mGattCallback,
                    BluetoothDevice.TRANSPORT_LE,
                )
                // The worker's callback joins the composite only after connectGatt returns.
                gattWorker = AndroidGattWorker(bluetoothGatt, schedulerFactory).also { worker ->
                    mGattCallback.callbacks += worker.gattCallback
                }
            } else {
                // A disabled adapter and missing permissions are both reported as FAILED under the
                // same log message.
                Logr.logWarn(TAG, "[$address] Bluetooth not enabled")
                errorListener?.invoke(Error.FAILED)
            }
        } ?: errorListener?.also { listener ->
            Logr.logWarn(TAG, "[$address] Unable to obtain Bluetooth adapter")
            // Reached when there is no BluetoothManager or adapter. Both the log and the error
            // happen only if an error listener is set.
            listener.invoke(Error.FAILED)
        }
    }

    /**
     * Passed as onResult to queued actions. Success is silent; for example, status 5 logs "status
     * = 0x05" and reports FAILED.
     */
    private fun failIfGattActionFailed(action: AndroidGattAction, status: Int) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Logr.logWarn(
                TAG,
                "[$address] Unable to perform GATT action $action (status = ${status.formatStatus()}). Failing ..."
            )
            errorListener?.invoke(Error.FAILED)
        }
    }

    override fun getDevice(): BleDevice? {
        return device
    }

    override fun setConnectionHandler(handler: (() -> Unit)?) {
        readyListener = handler
    }

    override suspend fun send(outgoing: OutgoingBleMessage): Delivery {
        // Returns SimpleDelivery.Failed when no interpreter exists, that is before discovery
        // completes or after disconnect().
        return interpreter?.writeMessage(outgoing) ?: run {
            Logr.logWarn(TAG, "[$address] No interpreter to serialize and send message: $outgoing")
            SimpleDelivery.Failed
        }
    }

    /**
     * Sets WRITE_TYPE_DEFAULT on each characteristic before subscribing to it.
     */
    private fun subscribeToService(service: BluetoothGattService) {
        service.characteristics.forEach { characteristic ->
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            subscribeToCharacteristic(characteristic)
        }
    }

    private fun subscribeToCharacteristic(characteristic: BluetoothGattCharacteristic) {
        // Local notification enabling is queued before the descriptor write. A characteristic with
        // no matching descriptor gets only this local step.
        gattWorker?.enqueue(
            AndroidGattAction.SetCharacteristicNotification(
                characteristic = characteristic,
                enable = true,
                onResult = this::failIfGattActionFailed,
            )
        )
        // The client characteristic configuration descriptor gets the notification-enable value,
        // and each write failure fails the transport.
        characteristic.descriptors.filter {
            it.uuid == UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        }.forEach { descriptor ->
            gattWorker?.enqueue(
                AndroidGattAction.WriteDescriptor(
                    descriptor = descriptor,
                    newDescriptorValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                    onResult = this::failIfGattActionFailed,
                )
            )
        }
    }

    // For portable devices, flags a connection error if the GATT server still exposes no services after the timeout.
    private fun validateWaspConnection(gatt: BluetoothGatt) {
        if (portable) {
            // Cancels an earlier timer so that repeated connections do not stack checks.
            waspValidationJob?.cancel()

            // The timer starts only if no services are known yet; a GATT that already has services
            // is never flagged.
            if (gatt.hasNoServices()) {
                waspValidationJob = coroutineScope.launch {
                    // 30_000 ms, which is 30 seconds.
                    delay(30_000L)

                    // Rechecks after the wait, so a discovery that finished in time leaves
                    // connectionError unchanged.
                    if (gatt.hasNoServices()) {
                        connectionError.value = true
                    }
                }
            }
        }
    }

    private fun BluetoothGatt.hasNoServices(): Boolean {
        return this.services.isEmpty()
    }

    companion object {
        private const val TAG = "AndroidBleTransport"

        /**
         * Formats as uppercase hex with at least two digits, for example 5 becomes "0x05" and 300
         * becomes "0x12C".
         */
        private fun Int.formatStatus(): String = "0x%02X".format(this)

        /**
         * A null status leaves the message unchanged. Status 0 appends " | status = 0x00".
         */
        private fun String.withStatus(status: Int?): String =
            status?.let { "$this | status = ${it.formatStatus()}" } ?: this
    }
}
