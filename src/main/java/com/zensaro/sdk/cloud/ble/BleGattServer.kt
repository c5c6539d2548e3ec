/*
 * Runs an Android BLE GATT server that links connected clients to a local Unix-socket channel,
 * driven by a state machine held in lifecycleState. A collector started in init reacts to each
 * state. Starting subscribes to the socket and opens the server. AddNextService and AddingService
 * then register services one at a time, and each onServiceAdded callback moves the queue forward.
 * Reaching Started creates the notification worker and begins advertising, and Stopping undoes all
 * of it. Client writes to the command characteristic are forwarded to the socket. Socket messages
 * update the status, response or notification characteristic and queue a notify for each
 * subscribed device.
 */
package com.zensaro.sdk.cloud.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.ParcelUuid
import ax.b
import com.zensaro.appliance.GetApplianceSkuUseCase
import com.zensaro.appliance.skuOf
import com.zensaro.model.ManufacturerData
import com.zensaro.sdk.cloud.unix.IncomingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessageType
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.exponentialRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Every state change uses compareAndSet against the state that triggered the step, so a handler or
 * callback acting on an outdated state leaves a newer one untouched. The device sets and service
 * queue belong to one start-to-stop cycle and are cleared in teardown.
 */
@SuppressLint("MissingPermission")
internal class BleGattServer(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val localApplianceSerialNumber: String,
    private val socketMessaging: UnixSocketMessaging,
    private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
    private val versionName: String,
) {
    /**
     * Null when the system has no Bluetooth service; then the adapter is also null, and the
     * advertising steps return without doing anything.
     */
    private val bluetoothManager: BluetoothManager? =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    private val bluetoothAdapter = bluetoothManager?.adapter ?: run {
        Logr.logInfo(TAG, "Bluetooth is not available on this device")
        null
    }
    /**
     * Starts as Stopped, and start() moves it to Starting. As a StateFlow it drops a value equal
     * to the current one, so setting the same state again does not rerun its handler.
     */
    val lifecycleState = MutableStateFlow<Lifecycle>(Lifecycle.Stopped)

    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
            Logr.logInfo(TAG, "Started GATT advertiser: $settingsInEffect")
        }

        override fun onStartFailure(errorCode: Int) {
            Logr.logError(TAG, "Error starting GATT advertiser: $errorCode")
        }
    }

    /**
     * The setter closes the previous server, so replacing it never leaves two servers open.
     */
    private var gattServer: BluetoothGattServer? = null
        set(value) {
            field?.close()
            field = value
        }
    /**
     * Replacing the worker closes the previous one first.
     */
    private var worker: BleGattServerWorker? = null
        set(value) {
            field?.close()
            field = value
        }
    /**
     * Replacing the job cancels the previous one, and assigning null cancels without starting a
     * new one.
     */
    private var job: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Devices connected right now; whether this set is empty decides if advertising is
     * connectable.
     */
    private val connectedDevices = linkedSetOf<BluetoothDevice>()
    /**
     * For each characteristic, the devices that enabled notifications. Sets are never changed in
     * place: each update stores a new set, so a loop over an earlier set is not disturbed.
     */
    private val subscribedDevices =
        ConcurrentHashMap<BluetoothGattCharacteristic, Set<BluetoothDevice>>()

    /**
     * Services still to register, in registration order; the head is the one being added.
     */
    private val pendingServices = mutableListOf<GattDefinition.Service>()

    // #region Gatt server

    private val bluetoothGattCallback = object : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    Logr.logInfo(TAG, "BLE device connected")
                    connectedDevices.add(device)
                }

                BluetoothProfile.STATE_DISCONNECTED -> {
                    Logr.logInfo(TAG, "BLE device disconnected")
                    connectedDevices.remove(device)
                    // A disconnected device is removed from every subscription, so no notify is
                    // queued for it later.
                    for ((characteristic, devices) in subscribedDevices) {
                        if (devices.contains(device)) {
                            subscribedDevices[characteristic] = devices - device
                        }
                    }
                }

                else -> Logr.logError(TAG, "Unexpected connection state: $newState")
            }

            // Only moves from Started, so a connection change during setup does not disturb
            // service registration. The RestartingAdvertisement handler stops advertising and
            // returns to Started, which advertises again with connectable recomputed.
            lifecycleState.compareAndSet(Lifecycle.Started, Lifecycle.RestartingAdvertisement)
        }

        override fun onServiceAdded(status: Int, service: BluetoothGattService) {
            val addedUuid = if (status == BluetoothGatt.GATT_SUCCESS) {
                Logr.logInfo(TAG, "Successfully added GATT service: ${service.uuid}")
                service.uuid
            } else {
                Logr.logWarn(TAG, "Failed to add GATT service (status = $status): ${service.uuid}")
                // A null uuid leaves the queue as it is, so the next AddNextService tries the same
                // service again.
                null
            }

            // Takes effect only while a service add is in progress.
            lifecycleState.compareAndSet(Lifecycle.AddingService, Lifecycle.AddNextService(addedUuid))
        }

        override fun onCharacteristicReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic,
        ) {
            val server = gattServer ?: return
            // Read requests are answered only while lifecycleState.isStopped is true; otherwise no
            // response is sent.
            if (!lifecycleState.isStopped) return

            val status: Int
            val value: ByteArray
            // Appliance characteristics return the last value stored by handleSocketMessage, which
            // is empty before any message. Device-information characteristics return fixed strings
            // or constructor values.
            when (characteristic.uuid) {
                SaberInterpreter.ApplianceService.Status.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = server.getService(SaberInterpreter.ApplianceService.uuid)
                        ?.getCharacteristic(SaberInterpreter.ApplianceService.Status.uuid)?.value
                        ?: byteArrayOf()
                }

                SaberInterpreter.ApplianceService.Response.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = server.getService(SaberInterpreter.ApplianceService.uuid)
                        ?.getCharacteristic(SaberInterpreter.ApplianceService.Response.uuid)?.value
                        ?: byteArrayOf()
                }

                SaberInterpreter.ApplianceService.Notification.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = server.getService(SaberInterpreter.ApplianceService.uuid)
                        ?.getCharacteristic(SaberInterpreter.ApplianceService.Notification.uuid)?.value
                        ?: byteArrayOf()
                }

                SaberInterpreter.DeviceService.ModelNumber.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = "Summit".toByteArray()
                }

                SaberInterpreter.DeviceService.SerialNumber.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = localApplianceSerialNumber.toByteArray()
                }

                SaberInterpreter.DeviceService.SoftwareRevision.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = versionName.toByteArray()
                }

                SaberInterpreter.DeviceService.ManufacturerName.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    value = "Northwind".toByteArray()
                }

                else -> {
                    // An unknown characteristic gets GATT_FAILURE with an empty value.
                    status = BluetoothGatt.GATT_FAILURE
                    value = byteArrayOf()
                    Logr.logError(TAG, "Unsupported characteristic read: ${characteristic.uuid}")
                }
            }

            Logr.logVerbose(
                TAG,
                "CharacteristicReadRequest: ($device, $requestId, $status, ${characteristic.uuid}, ${value.size} ${value.toList()})"
            )
            // Long reads arrive with increasing offsets, and dropping offset bytes returns the
            // rest. A 30-byte value read at offset 22 yields 8 bytes; an offset past the end
            // yields an empty array.
            server.sendResponse(device, requestId, status, offset, value.drop(offset).toByteArray())
        }

        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray,
        ) {
            val server = gattServer ?: return
            if (!lifecycleState.isStopped) return

            val status: Int
            val messageType: UnixSocketMessageType?
            when (characteristic.uuid) {
                // Session writes are acknowledged but not forwarded to the socket.
                SaberInterpreter.ApplianceService.Session.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    messageType = null
                }

                // Only command writes are forwarded, as Command messages carrying the raw bytes.
                SaberInterpreter.ApplianceService.Command.uuid -> {
                    status = BluetoothGatt.GATT_SUCCESS
                    messageType = UnixSocketMessageType.Command
                }

                else -> {
                    status = BluetoothGatt.GATT_FAILURE
                    messageType = null
                    Logr.logError(TAG, "Unsupported characteristic write: ${characteristic.uuid}")
                }
            }

            Logr.logVerbose(
                TAG,
                "CharacteristicWriteRequest: ($device, $requestId, $status, ${characteristic.uuid}, ${value.size} ${value.toList()})"
            )

            // The GATT response is sent first. Forwarding is launched on coroutineScope, so the
            // callback does not wait for the socket send.
            if (responseNeeded) {
                server.sendResponse(device, requestId, status, 0, null)
            }

            if (messageType != null) {
                val message = OutgoingUnixSocketMessage(messageType, value)
                coroutineScope.launch {
                    socketMessaging.send(message)
                }
            }
        }

        override fun onDescriptorWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            descriptor: BluetoothGattDescriptor,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray,
        ) {
            val server = gattServer ?: return
            if (!lifecycleState.isStopped) return

            val status: Int
            val characteristic = descriptor.characteristic
            // 0x2902 is the standard Client Characteristic Configuration descriptor, which clients
            // write to turn notifications on or off.
            when (descriptor.uuid) {
                // Client Characteristic Configuration descriptor
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") -> {
                    when {
                        // Enabling adds the device to a new copy of the characteristic's
                        // subscriber set.
                        value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) -> {
                            status = BluetoothGatt.GATT_SUCCESS
                            subscribedDevices[characteristic] =
                                (subscribedDevices[characteristic] ?: emptySet()) + device
                            Logr.logVerbose(
                                TAG,
                                "DescriptorWriteRequest: ($device, $requestId, ${characteristic.uuid}, subscribed)"
                            )
                        }

                        // Disabling removes the device; for a device that never subscribed, this
                        // just stores an unchanged set.
                        value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) -> {
                            status = BluetoothGatt.GATT_SUCCESS
                            subscribedDevices[characteristic] =
                                (subscribedDevices[characteristic] ?: emptySet()) - device
                            Logr.logVerbose(
                                TAG,
                                "DescriptorWriteRequest: ($device, $requestId, ${characteristic.uuid}, unsubscribed)"
                            )
                        }

                        else -> {
                            // Any other value, including the indication-enable value, is rejected,
                            // and subscriptions stay as they were.
                            status = BluetoothGatt.GATT_FAILURE
                            Logr.logError(
                                TAG,
                                "Unsupported client config descriptor value: ${value.size} ${value.toList()}"
                            )
                        }
                    }
                }

                else -> {
                    status = BluetoothGatt.GATT_FAILURE
                    Logr.logError(
                        TAG,
                        "Unsupported descriptor write: ${descriptor.characteristic.uuid} ${descriptor.uuid}"
                    )
                }
            }

            if (responseNeeded) {
                server.sendResponse(device, requestId, status, 0, null)
            }
        }

        // Hands each delivery result to the worker's queue; it is ignored when there is no worker
        // or the gate is closed.
        override fun onNotificationSent(device: BluetoothDevice, status: Int) {
            val worker = worker ?: return
            if (!lifecycleState.isStopped) return
            worker.enqueueResult(AndroidGattServerResult.Notify(device, status))
        }
    }

    /**
     * Registers the head of pendingServices, or finishes setup when the queue is empty;
     * onServiceAdded brings control back here through AddNextService.
     */
    private suspend fun addGattService(nextService: Lifecycle.AddNextService) {
        val gattServer = gattServer ?: return

        // Removes the service that onServiceAdded reported as added, along with every queued entry
        // sharing its uuid.
        if (nextService.removeUuidFromQueue != null) {
            pendingServices.removeAll { service -> service.uuid == nextService.removeUuidFromQueue }
        }

        val service = pendingServices.firstOrNull()
        if (service != null) {
            // The state is marked AddingService before the call because Android reports completion
            // through onServiceAdded, and the next service must not be added until then.
            lifecycleState.compareAndSet(nextService, Lifecycle.AddingService)
            exponentialRetry {
                // If the state has moved on, for example to Stopping, the attempt is dropped
                // without adding the service.
                if (lifecycleState.value != Lifecycle.AddingService) return@exponentialRetry

                if (gattServer.addService(toBluetoothGattService(service))) {
                    Logr.logVerbose(TAG, "Initiated attempt to add GATT service: ${service.uuid}")
                } else {
                    val reason = "Unable to initiate attempt to add GATT service: ${service.uuid}"
                    Logr.logWarn(TAG, reason)
                    // Throwing makes exponentialRetry see this attempt as failed.
                    throw IllegalStateException(reason)
                }
            }

            // Registration continues when onServiceAdded moves the state to AddNextService.
            return
        }

        Logr.logInfo(TAG, "Successfully added all GATT services")

        // The worker is created only if the state is still this AddNextService when the queue
        // empties. The Started handler then starts advertising.
        if (lifecycleState.compareAndSet(nextService, Lifecycle.Started)) {
            worker = BleGattServerWorker(gattServer, coroutineScope)
                .apply { start() }
        }
    }

    private fun handleSocketMessage(incomingMessage: IncomingUnixSocketMessage) {
        val gattServer = gattServer ?: return
        if (!lifecycleState.isStopped) return

        // Messages are ignored until the appliance service is registered.
        val service = gattServer.getService(SaberInterpreter.ApplianceService.uuid) ?: return

        // Message types other than Status, Response and Notification are dropped.
        val characteristic = when (incomingMessage.type) {
            UnixSocketMessageType.Status -> {
                service.getCharacteristic(SaberInterpreter.ApplianceService.Status.uuid)
            }

            UnixSocketMessageType.Response -> {
                service.getCharacteristic(SaberInterpreter.ApplianceService.Response.uuid)
            }

            UnixSocketMessageType.Notification -> {
                service.getCharacteristic(SaberInterpreter.ApplianceService.Notification.uuid)
            }

            else -> return
        }

        // Storing the value is what later read requests return.
        characteristic.value = incomingMessage.value

        val worker = worker
        if (worker == null || !lifecycleState.isStopped) {
            Logr.logWarn(TAG, "No GATT worker to enqueue notification action")
            return
        }

        // Queues one Notify action per subscribed device; nothing is queued when there are no
        // subscribers.
        for (subscribedDevice in subscribedDevices[characteristic] ?: emptySet()) {
            worker.enqueueAction(AndroidGattServerAction.Notify(subscribedDevice, characteristic))
        }
    }

    // #endregion

    // #region Socket messaging

    private fun subscribeToSocketMessages() {
        // Assigning job cancels any earlier collection. Status updates are only logged, and
        // incoming messages are handled one at a time on this coroutine.
        job = coroutineScope.launch {
            merge(
                socketMessaging.connectionStatusObservable.b()
                    .map { status -> Logr.logDebug(TAG, "Socket status: $status") },
                socketMessaging.incoming.b()
                    .map { incomingMessage -> handleSocketMessage(incomingMessage) },
            ).collect()
        }

        socketMessaging.connect()
    }

    private fun unsubscribeFromSocketMessages() {
        // Setting null cancels the collection job through the setter.
        job = null
        socketMessaging.disconnect()
    }

    // #endregion

    // #region Advertising

    private fun stopAdvertising() {
        // Does nothing when the adapter or its advertiser is missing.
        bluetoothAdapter
            ?.bluetoothLeAdvertiser
            ?.stopAdvertising(advertiseCallback)
            ?: return
    }

    private suspend fun startAdvertising() {
        // Suspends until the local SKU flow yields a value that skuOf can map, so advertising
        // waits for it.
        val sku = getApplianceSkuUseCase("local")
            .mapNotNull(::skuOf)
            .first()

        val adapter = bluetoothAdapter ?: return
        val advertiser = adapter.bluetoothLeAdvertiser ?: return
        // The name uses the last four serial characters, so a serial of SN00123456 gives "Summit
        // 3456". It is set on the adapter because setIncludeDeviceName advertises the adapter's
        // name.
        val deviceName = "Summit ${localApplianceSerialNumber.takeLast(4)}"
        adapter.name = deviceName
        // A timeout of 0 means advertising has no time limit. It is connectable only while no
        // device is connected, so a second client cannot connect. The service UUID and
        // manufacturer data go in the scan response.
        advertiser.startAdvertising(
            AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTimeout(0)
                .setConnectable(connectedDevices.count() < 1)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .build(),
            AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .build(),
            AdvertiseData.Builder()
                .addServiceUuid(ParcelUuid(UUID.fromString("0000FD97-0000-1000-8000-00805F9B34FB")))
                .addManufacturerData(
                    1989,
                    ManufacturerData.forDigitalKeychain(sku)
                        .toBytes()
                )
                .build(),
            advertiseCallback
        )
        Logr.logInfo(TAG, "Started advertising as ${adapter.name}")
    }

    // #endregion

    // #region Lifecycle

    private fun initGattServer() {
        // Clears and refills the queue so each start registers all four services again, in this
        // order.
        pendingServices.clear()
        pendingServices.addAll(
            listOf<GattDefinition.Service>(
                SaberInterpreter.ApplianceService,
                SaberInterpreter.DeviceService,
                SaberInterpreter.TimeService,
                SaberInterpreter.RestartApplianceService,
            )
        )
        // Throws IllegalStateException when there is no BluetoothManager; this happens inside the
        // lifecycle collector.
        gattServer = bluetoothManager
            ?.openGattServer(context, bluetoothGattCallback)
            ?: throw IllegalStateException("BluetoothManager is not available")
    }

    /**
     * Closes the worker and server and empties all per-session collections, so the next start
     * begins with nothing left over.
     */
    private fun teardown() {
        worker?.close()
        gattServer?.close()
        connectedDevices.clear()
        subscribedDevices.clear()
        pendingServices.clear()
    }

    fun start() {
        // Takes effect only from Stopped; calling start while running changes nothing.
        lifecycleState.compareAndSet(Lifecycle.Stopped, Lifecycle.Starting)
    }

    fun hasConnectedDevices(): Boolean {
        return connectedDevices.isNotEmpty()
    }

    // #endregion

    init {
        // The single place where states are acted on; each handler moves the state on with
        // compareAndSet, which drives the next step.
        coroutineScope.launch {
            lifecycleState.collect { lifecycle ->
                when (lifecycle) {
                    Lifecycle.Starting -> {
                        subscribeToSocketMessages()
                        initGattServer()
                        // null means the first AddNextService has nothing to remove from the
                        // queue.
                        lifecycleState.compareAndSet(lifecycle, Lifecycle.AddNextService(null))
                    }

                    is Lifecycle.AddNextService -> addGattService(lifecycle)

                    // Waits for onServiceAdded, which moves the state back to AddNextService.
                    Lifecycle.AddingService -> {}

                    Lifecycle.Started -> startAdvertising()

                    Lifecycle.RestartingAdvertisement -> {
                        stopAdvertising()
                        // Going back to Started triggers startAdvertising again.
                        lifecycleState.compareAndSet(lifecycle, Lifecycle.Started)
                    }

                    Lifecycle.Stopping -> {
                        // Advertising stops first, then the socket subscription, then the server
                        // and worker, before Stopped lets start() run again.
                        stopAdvertising()
                        unsubscribeFromSocketMessages()
                        teardown()
                        lifecycleState.compareAndSet(lifecycle, Lifecycle.Stopped)
                    }

                    Lifecycle.Stopped -> Unit
                }
            }
        }
    }

    companion object {
        private const val TAG = "BleGattServer"
    }
}
