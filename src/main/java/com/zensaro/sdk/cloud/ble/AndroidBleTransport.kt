/*
 * Connects to one remote BLE device by address over GATT and turns the link into a message
 * transport. connect2() opens the connection and creates an AndroidGattWorker, whose callback
 * joins the composite callback. The anonymous callback below then drives setup. On connect it
 * queues service discovery. On discovery it queues an MTU request, notification subscriptions and
 * a session write, creates and starts the GattInterpreter, and queues a last action that fires
 * readyListener. Incoming characteristic values pass through the interpreter to messageListener,
 * and send() hands outgoing messages to it; failures and a lost link reach errorListener, and
 * disconnect() releases the worker and interpreter.
 */
package com.zensaro.sdk.cloud.ble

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

import com.zensaro.ble.BleDevice
import com.zensaro.permissions.arePermissionsGranted
import com.zensaro.sdk.cloud.ble.SaberInterpreter.ApplianceService
import com.zensaro.sdk.cloud.ble.SaberInterpreter.RestartApplianceService
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Delivery
import com.zensaro.sdk.cloud.messaging.Error
import com.zensaro.sdk.cloud.messaging.SimpleDelivery
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.toHexString
import java.util.UUID

/**
 * createGattInterpreter is called once for each successful service discovery, with the open gatt
 * and the current worker; the interpreter it returns parses incoming values and serializes sends.
 */
internal class AndroidBleTransport(
    private val context: Context,
    private val address: String,
    private val schedulerFactory: SchedulerFactory,
    val createGattInterpreter: (BluetoothGatt, AndroidGattWorker) -> GattInterpreter
) : BleTransport {

    /**
     * All three listeners are optional; while one is null, the event it would receive is dropped.
     */
    override var messageListener: ((IncomingBleMessage) -> Unit)? = null
    override var readyListener: (() -> Unit)? = null
    override var errorListener: ((Error) -> Unit)? = null
    /**
     * Non-null only between connect2() and disconnect(); every enqueue goes through ?. so actions
     * queued after disconnect() are silently skipped.
     */
    private var gattWorker: AndroidGattWorker? = null
    /**
     * Set when the link reports STATE_CONNECTED and cleared by disconnect(); getDevice() returns
     * it.
     */
    private var device: BleDevice? = null
    /**
     * Created only after service discovery succeeds; until then send() fails and incoming values
     * are not parsed.
     */
    private var interpreter: GattInterpreter? = null
    private var commandCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * This transport's own callback is registered here; connect2() adds the worker's callback and
     * disconnect() removes it, so the worker's callback is registered only while that worker is
     * alive.
     */
    private val gattCallback = AndroidCompositeGattCallback().apply {
        callbacks += object : BluetoothGattCallback() {

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                logInfo(
                    gatt, status,
                    "Connection state changed: " + when (newState) {
                        BluetoothProfile.STATE_DISCONNECTED -> "BluetoothProfile.STATE_DISCONNECTED"
                        BluetoothProfile.STATE_CONNECTING -> "BluetoothProfile.STATE_CONNECTING"
                        BluetoothProfile.STATE_CONNECTED -> "BluetoothProfile.STATE_CONNECTED"
                        BluetoothProfile.STATE_DISCONNECTING -> "BluetoothProfile.STATE_DISCONNECTING"
                        else -> newState.toString()
                    }
                )
                val address = gatt.device.address
                // The platform can return null for the name, and the address then doubles as the
                // display name.
                val name = gatt.device.name
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        logInfo(gatt, "Connected to GATT server, discovering services ...")
                        if (name != null) {
                            device = BleDevice(address, name)
                        } else {
                            logWarn(gatt, "Cannot resolve device display name. Using address instead.")
                            device = BleDevice(address, address)
                        }
                        // The discovery result arrives in onServicesDiscovered; a failed
                        // submission or a non-success status goes to failIfGattActionFailed, which
                        // reports FAILED.
                        gattWorker?.enqueue(
                            AndroidGattAction.DiscoverServices(onResultCode = ::failIfGattActionFailed)
                        )
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        logInfo(gatt, "Disconnected from GATT server")
                        // Only reports CLOSED; the worker, interpreter and device stay set until
                        // disconnect() runs.
                        errorListener?.invoke(Error.CLOSED)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                logDebug(gatt, status, "Discovered services")
                // A failed discovery ends setup: no subscriptions, no interpreter, and
                // readyListener never fires.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    logWarn(gatt, "Unable to discover GATT services")
                    errorListener?.invoke(Error.FAILED)
                    return
                }
                // Queued before any subscription or write, so the MTU request is ahead of all of
                // them in the worker's queue.
                gattWorker?.enqueue(AndroidGattAction.RequestMtu(517))
                val services = gatt.services
                for (service in services) {
                    logDebug(gatt, "Discovered service: " + service.uuid)
                    when (service.uuid) {
                        // Don't inspect availability of characteristics just subscribe directly
                        RestartApplianceService.uuid -> {
                            subscribeToService(service)
                        }
                        else -> for (characteristic in service.characteristics) {
                            logInfo(gatt, "Discovered characteristic " + characteristic.uuid)
                            when (characteristic.uuid) {
                                // Only these three characteristics are subscribed; other UUIDs in
                                // these services fall through the when and are ignored.
                                ApplianceService.Status.uuid, ApplianceService.Notification.uuid, ApplianceService.Response.uuid -> {
                                    logDebug(gatt, "subscribing to characteristic " + characteristic.uuid)
                                    subscribeToCharacteristic(characteristic)
                                }
                                // Save command characteristic
                                ApplianceService.Command.uuid -> {
                                    logInfo(gatt, "Command characteristic found. Now saved")
                                    commandCharacteristic = characteristic
                                }
                                // A single 0x01 byte is written to this characteristic, queued in
                                // discovery order among the subscriptions.
                                ApplianceService.Session.uuid ->
                                    gattWorker?.enqueue(
                                        AndroidGattAction.WriteCharacteristic(
                                            characteristic,
                                            byteArrayOf(0x01),
                                            onResultCode = ::failIfGattActionFailed
                                        )
                                    )
                            }
                        }
                    }
                }
                // Covers a missing worker (connect2() not run, or disconnect() already ran) and
                // any exception from the interpreter factory or start(); each becomes FAILED.
                try {
                    val gattWorker = gattWorker ?: throw IllegalStateException("No GattWorker instance. Was connect() called?")
                    interpreter = createGattInterpreter(gatt, gattWorker)
                    interpreter?.start()
                    // Enqueued after every action queued above, so readyListener fires only when
                    // the worker reaches it; returning true is this custom action's execute()
                    // result.
                    gattWorker.enqueue(
                        AndroidGattAction.Custom({ readyGatt ->
                            logInfo(readyGatt, "GATT server is ready to send/receive messages")
                            readyListener?.invoke()
                            true
                        })
                    )
                } catch (ex: Exception) {
                    logWarn(gatt, ex, "Unable to obtain GATT services and characteristics")
                    errorListener?.invoke(Error.FAILED)
                }
            }

            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                logDebug(gatt, status, "Characteristic " + characteristic.uuid + " read with value " + characteristic.value.toHexString())
                // Failed reads are only logged; they neither reach messageListener nor raise an
                // error.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    val message = interpreter?.readMessage(characteristic)
                    if (message != null) {
                        messageListener?.invoke(message)
                    }
                }
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                logDebug(gatt, status, "Characteristic " + characteristic.uuid + " written with new value " + characteristic.value.toHexString())
            }

            override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                logDebug(gatt, "Characteristic " + characteristic.uuid + " changed")
                // Notifications carry no status, so every change is parsed; a null result from
                // readMessage is dropped.
                val message = interpreter?.readMessage(characteristic)
                if (message != null) {
                    messageListener?.invoke(message)
                }
            }

            override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                logDebug(gatt, status, "Descriptor " + descriptor.uuid + " read")
            }

            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                logDebug(gatt, status, "Descriptor " + descriptor.uuid + " written")
            }

            override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) {
                logDebug(gatt, status, "Reliable write completed")
            }

            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
                logDebug(gatt, status, "Read remote RSSI $rssi")
            }

            // The negotiated MTU is only logged; nothing here stores it.
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                logDebug(gatt, status, "MTU changed to $mtu")
            }

            override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                logDebug(gatt, status, "PHY update, TX = $txPhy, RX = $rxPhy")
            }

            override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) {
                logDebug(gatt, status, "PHY read, TX = $txPhy, RX = $rxPhy")
            }

            private fun logDebug(gatt: BluetoothGatt, message: String) {
                Logr.logDebug(LOG_TAG, formatLog(gatt, null, message))
            }

            private fun logDebug(gatt: BluetoothGatt, status: Int?, message: String) {
                Logr.logDebug(LOG_TAG, formatLog(gatt, status, message))
            }

            private fun logInfo(gatt: BluetoothGatt, message: String) {
                Logr.logInfo(LOG_TAG, formatLog(gatt, null, message))
            }

            private fun logInfo(gatt: BluetoothGatt, status: Int?, message: String) {
                Logr.logInfo(LOG_TAG, formatLog(gatt, status, message))
            }

            private fun logWarn(gatt: BluetoothGatt, message: String) {
                Logr.logWarn(LOG_TAG, formatLog(gatt, null, message))
            }

            private fun logWarn(gatt: BluetoothGatt, ex: Throwable, message: String) {
                Logr.logWarn(LOG_TAG, ex, formatLog(gatt, null, message))
            }

            // Puts the device address in brackets ahead of the message; with status 133 it appends
            // " | status = 0x85", and a null status adds no suffix.
            private fun formatLog(gatt: BluetoothGatt, status: Int?, message: String): String {
                var result = "[${gatt.device.address}] $message"
                if (status != null) {
                    result += " | status = ${formatStatus(status)}"
                }
                return result
            }
        }
    }

    /**
     * Shared result handler for queued actions: GATT_SUCCESS is ignored, and any other status is
     * logged in hex and reported as FAILED, while the link and queue are left as they are.
     */
    @SuppressLint("MissingPermission")
    private fun failIfGattActionFailed(action: AndroidGattAction, result: Int): Unit =
        if (result != BluetoothGatt.GATT_SUCCESS) {
            Logr.logWarn(LOG_TAG, "[$address] Unable to perform GATT action ${action} (status = ${formatStatus(result)}). Failing ...")
            errorListener?.invoke(Error.FAILED)
        } else {
            Unit
        }

    @SuppressLint("MissingPermission")
    private fun subscribeToCharacteristic(characteristic: BluetoothGattCharacteristic) {
        // The local notification switch is queued ahead of the descriptor write, so notifications
        // are enabled on the phone's side before the device is told to send them.
        gattWorker?.enqueue(
            AndroidGattAction.SetCharacteristicNotification(
                characteristic = characteristic,
                enabled = true,
                onResultCode = ::failIfGattActionFailed
            )
        )
        val descriptors = characteristic.descriptors
        for (descriptor in descriptors) {
            // Only the client characteristic configuration descriptor gets the enable-notification
            // value. The value is set on the descriptor object just before its write is queued.
            if (descriptor.uuid != UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) continue
            @Suppress("DEPRECATION")
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gattWorker?.enqueue(
                AndroidGattAction.WriteDescriptor(descriptor, ::failIfGattActionFailed)
            )
        }
    }

    private fun subscribeToService(service: BluetoothGattService) {
        for (characteristic in service.characteristics) {
            // Sets acknowledged writes on every characteristic of this service before subscribing
            // it.
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            subscribeToCharacteristic(characteristic)
        }
    }

    @SuppressLint("MissingPermission")
    override fun disconnect() {
        // Cleared first, so getDevice() reports no device as soon as teardown starts.
        device = null
        val gattWorker = gattWorker
        if (gattWorker != null) {
            // The worker's callback leaves the composite before close(), so GATT events arriving
            // after teardown no longer reach the closed worker.
            gattCallback.callbacks.remove(gattWorker.gattCallback)
            gattWorker.close()
        }
        this.gattWorker = null
        // After this, send() returns SimpleDelivery.Failed until a later discovery creates a new
        // interpreter.
        interpreter?.stop()
        interpreter = null
    }

    /**
     * Starts a new GATT connection. disconnect() runs first so any earlier worker and interpreter
     * are released before connectGatt.
     */
    @SuppressLint("MissingPermission")
    override fun connect2() {
        disconnect()
        // A missing BluetoothManager and a missing adapter both give null here.
        val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (bluetoothAdapter == null) {
            errorListener?.let { errorListener ->
                Logr.logWarn(LOG_TAG, "[$address] Unable to obtain Bluetooth adapter")
                errorListener(Error.FAILED)
            }
        } else if (!bluetoothAdapter.isEnabled || !arePermissionsGranted(context)) {
            Logr.logWarn(LOG_TAG, "[$address] Bluetooth not enabled")
            val errorListener = errorListener
            if (errorListener != null) {
                errorListener(Error.FAILED)
            }
        } else {
            Logr.logInfo(LOG_TAG, "[$address] Connecting to GATT server")
            // autoConnect=false asks for a direct connection and TRANSPORT_LE forces a low-energy
            // link; state changes then arrive on gattCallback.
            gattWorker = AndroidGattWorker(
                gatt = bluetoothAdapter
                    .getRemoteDevice(address)
                    .connectGatt(
                        context,
                        false,
                        gattCallback,
                        BluetoothDevice.TRANSPORT_LE
                    ),
                schedulerFactory = schedulerFactory
            ).also { gattWorker ->
                gattCallback.callbacks += gattWorker.gattCallback
            }
        }
    }

    /**
     * Delegates serialization and delivery to the interpreter; with none (before discovery
     * completes or after disconnect()) it logs and returns SimpleDelivery.Failed without
     * suspending.
     */
    override suspend fun send(outgoing: OutgoingBleMessage): Delivery =
        interpreter?.writeMessage(outgoing) ?: run {
            Logr.logWarn(LOG_TAG, "[$address] No interpreter to serialize and send message: $outgoing")
            SimpleDelivery.Failed
        }

    /**
     * Only drops queued GATT actions. The connection and interpreter stay in place until
     * disconnect().
     */
    override fun close() {
        gattWorker?.clearQueue()
    }

    override fun getDevice(): BleDevice? = device

    private companion object {

        const val LOG_TAG = "AndroidBleTransport"

        /**
         * Pads to at least two hex digits: 0 gives "0x00", 133 gives "0x85" and 257 gives "0x101".
         */
        fun formatStatus(status: Int) = "0x%02X".format(status)
    }
}
