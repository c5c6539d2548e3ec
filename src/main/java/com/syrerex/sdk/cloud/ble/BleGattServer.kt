/*
 * Exposes the appliance as a Bluetooth LE GATT server and relays traffic between connected clients
 * and a Unix socket. One coroutine started in init collects lifecycleState and runs the work for
 * each state. start moves Stopped to Starting, which subscribes to the socket; a READY socket
 * status moves to OpenGattServer, which opens the server and queues two services. Services are
 * added one at a time, each waiting for onServiceAdded; once the queue is empty the state becomes
 * Started, a BleGattServerWorker is created and advertising begins. Socket messages update
 * characteristic values and are pushed to subscribed clients through the worker, while writes to
 * the Command characteristic go back to the socket. Transitions use compareAndSet so each step
 * only advances from the state it expects.
 */
package com.syrerex.sdk.cloud.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.os.ParcelUuid
import com.syrerex.appliance.GetApplianceSkuUseCase
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.extractSku
import com.syrerex.model.ManufacturerData
import com.syrerex.sdk.cloud.ble.SaberInterpreter.ApplianceService
import com.syrerex.sdk.cloud.ble.SaberInterpreter.DeviceInformationService
import com.syrerex.sdk.cloud.local.WirelessProbeProxy
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.unix.IncomingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessageType
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.util.exponentialRetry
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The lint check for missing Bluetooth permissions is suppressed for the whole class; no call here
 * checks or requests those permissions.
 */
@SuppressLint("MissingPermission")
internal class BleGattServer(
	private val context: Context,
	private val coroutineScope: CoroutineScope,
	private val localApplianceConfig: LocalApplianceConfig,
	private val localApplianceSerialNumber: String,
	private val socketMessaging: UnixSocketMessaging,
	private val getApplianceSkuUseCase: GetApplianceSkuUseCase,
	private val versionName: String,
	private val wirelessProbeProxy: WirelessProbeProxy,
) {

	private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
	/**
	 * Null when the system service or adapter is absent; startAdvertising and stopAdvertising then
	 * return without doing anything.
	 */
	private val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
		?: null.also { Logr.logInfo(TAG, "Bluetooth is not available on this device") }

	/**
	 * Single source of truth for the server's phase; the collector in init reacts to each new
	 * value.
	 */
	private val lifecycleState = MutableStateFlow<Lifecycle>(Lifecycle.Stopped)
	/**
	 * Holds non-probe clients only; its size decides whether the next advertisement accepts
	 * connections.
	 */
	private val connectedDevices = mutableSetOf<BluetoothDevice>()
	/**
	 * Maps each characteristic to the devices that enabled notifications on it; each value is an
	 * immutable set that is replaced on every change.
	 */
	private val characteristicSubscribers = ConcurrentHashMap<BluetoothGattCharacteristic, Set<BluetoothDevice>>()
	/**
	 * Services still waiting to be added; the head is the one currently being added.
	 */
	private val pendingServices = mutableListOf<GattDefinition.Service>()
	/**
	 * Empty until startAdvertising reads the SKU, so a model-number read before that returns no
	 * bytes.
	 */
	private var applianceModelNumber: String = ""

	private var gattWorker: BleGattServerWorker? = null
		set(value) {
			field?.close()
			field = value
		}

	private var gattServer: BluetoothGattServer? = null
		set(value) {
			field?.close()
			field = value
		}

	private var job: Job? = null
		set(value) {
			field?.cancel()
			field = value
		}

	fun hasConnectedDevices() = connectedDevices.isNotEmpty()

	/**
	 * Returns the value last stored on the characteristic by handleSocketMessage, or an empty
	 * array when the service, characteristic or value is missing.
	 */
	private fun readApplianceCharacteristic(server: BluetoothGattServer, uuid: UUID): ByteArray {
		val service = server.getService(ApplianceService.uuid)
		return service?.getCharacteristic(uuid)?.value ?: byteArrayOf()
	}

	/**
	 * Adds one queued service per call; the chain continues only when onServiceAdded posts the
	 * next AddNextService.
	 */
	private suspend fun addGattService(state: Lifecycle.AddNextService) {
		val server = gattServer ?: run {
			Logr.logError(TAG, "Unable to add GATT services, BluetoothGattServer not opened")
			return
		}

		// Remove the service from the pending list if it was successfully added, if it wasn't then re-try
		if (state.removeUuidFromQueue != null) {
			pendingServices.removeAll { it.uuid == state.removeUuidFromQueue }
		}

		val service = pendingServices.firstOrNull()
		if (service != null) {
			// Entering AddingService before addService is needed so the compareAndSet from
			// AddingService in onServiceAdded matches.
			lifecycleState.compareAndSet(state, Lifecycle.AddingService)
			exponentialRetry {
				// Each attempt re-checks the state, so a retry after the callback has already
				// advanced the state, or after a stop, does nothing.
				if (lifecycleState.value == Lifecycle.AddingService) {
					if (server.addService(service.toBluetoothGattService())) {
						val message = "Initiated attempt to add GATT service: ${service.uuid}"
						Logr.logInfo(TAG, message)
					} else {
						val message = "Unable to initiate attempt to add GATT service: ${service.uuid}"
						Logr.logWarn(TAG, message)
						// Throwing marks this attempt as failed for exponentialRetry.
						throw IllegalStateException(message)
					}
				}
			}
		} else {
			Logr.logInfo(TAG, "Successfully added all GATT services")
			// The worker is created only if the state is still this AddNextService value, so a
			// concurrent change prevents both Started and the worker.
			if (lifecycleState.compareAndSet(state, Lifecycle.Started)) {
				val worker = BleGattServerWorker(server, coroutineScope)
				worker.start()
				gattWorker = worker
			}
		}
	}

	/**
	 * Only Status, Response and Notification messages are relayed; any other type, or any message
	 * while the server is not running, is dropped.
	 */
	private fun handleSocketMessage(message: IncomingUnixSocketMessage) {
		val server = gattServer?.takeIf { lifecycleState.isLifecycleRunning() } ?: return
		val service = server.getService(ApplianceService.uuid) ?: return

		val characteristic = when (message.type) {
			UnixSocketMessageType.Status -> service.getCharacteristic(ApplianceService.Status.uuid)
			UnixSocketMessageType.Response -> service.getCharacteristic(ApplianceService.Response.uuid)
			UnixSocketMessageType.Notification -> service.getCharacteristic(ApplianceService.Notification.uuid)
			else -> return
		}
		// Storing the value first lets both later reads and the queued notifications see the new
		// bytes.
		characteristic.value = message.value

		val worker = gattWorker?.takeIf { lifecycleState.isLifecycleRunning() }
		if (worker != null) {
			val subscribers = characteristicSubscribers[characteristic].orEmpty()
			for (subscriber in subscribers) {
				// Notifications go through the worker queue as one action per subscriber, not
				// straight to the server.
				worker.enqueueAction(AndroidGattServerAction.Notify(subscriber, characteristic))
			}
		} else {
			Logr.logWarn(TAG, "No GATT worker to enqueue notification action")
		}
	}

	/**
	 * Suspends until getApplianceSkuUseCase yields a value whose extractSku is non-null. The
	 * advertisement then carries the device name, and the scan response carries a service UUID and
	 * manufacturer data built from the SKU.
	 */
	private suspend fun startAdvertising() {
		Logr.logInfo(TAG, "Attempting to start advertising, awaiting SKU ...")
		val sku = getApplianceSkuUseCase("local")
			.mapNotNull {
				Logr.logDebug(TAG, "SKU result: $it")
				it.extractSku()
			}
			.first()

		applianceModelNumber = sku.toString()
		Logr.logInfo(TAG, "Successfully read SKU ($sku), initializing BluetoothLeAdvertiser ...")
		val adapter = bluetoothAdapter ?: return
		val advertiser = adapter.bluetoothLeAdvertiser ?: return
		// The advertise data includes the device name, so the adapter name is set from baseUrl
		// before advertising starts.
		adapter.name = localApplianceConfig.baseUrl
		// No more connections supported once we've accepted one
		val isLastConnection = connectedDevices.size < 1
		// Example: with no connected clients isLastConnection is true and the advertisement
		// accepts connections; with one client it does not, until a disconnect restarts
		// advertising. A timeout of 0 advertises without a time limit.
		advertiser.startAdvertising(
			// Advertising settings
			AdvertiseSettings.Builder()
				.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
				.setTimeout(0)
				.setConnectable(isLastConnection)
				.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
				.build(),
			// Advertise data
			AdvertiseData.Builder().setIncludeDeviceName(true)
				.build(),
			// Scan response data
			AdvertiseData.Builder()
				.addServiceUuid(ParcelUuid(UUID.fromString("0000FD97-0000-1000-8000-00805F9B34FB")))
				.addManufacturerData(1989, ManufacturerData.ofSku(sku).toBytes())
				.build(),
			advertiseCallback
		)
		Logr.logInfo(TAG, "Started advertising as ${adapter.name}, SKU = $sku")
	}

	/**
	 * Refills the queue with ApplianceService and then DeviceInformationService, so they are added
	 * in that order. Throws if there is no BluetoothManager or the server cannot be opened.
	 */
	private fun openGattServer() {
		Logr.logInfo(TAG, "Opening BluetoothGattServer ...")
		pendingServices.clear()
		pendingServices += listOf(
			ApplianceService,
			DeviceInformationService
		)
		val server = bluetoothManager?.openGattServer(context, gattServerCallback)
		if (server != null) {
			gattServer = server
		} else {
			throw IllegalStateException("BluetoothManager is not available")
		}
	}

	private fun stopAdvertising() {
		Logr.logInfo(TAG, "Stopping advertising ...")
		// Android identifies the advertisement by its callback, so the same object used to start
		// it must be passed here.
		bluetoothAdapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
	}

	/**
	 * Drops all connection and subscription state along with the pending queue.
	 */
	private fun closeGattServer() {
		Logr.logInfo(TAG, "Closing BluetoothGattServer ...")
		gattWorker?.close()
		gattServer?.close()
		connectedDevices.clear()
		characteristicSubscribers.clear()
		pendingServices.clear()
	}

	/**
	 * merge runs both flows in one coroutine: status updates may advance Starting to
	 * OpenGattServer, and each incoming message is handled in turn.
	 */
	private fun subscribeToSocketMessages() {
		Logr.logInfo(TAG, "Connecting to socket ...")
		// Subscribe to status and messages from the socket
		job = coroutineScope.launch {
			merge(
				socketMessaging.connectionStatusFlow.map {
					Logr.logDebug(TAG, "Socket status: $it")
					if (it == Messaging.Status.READY) {
						// Only READY while in Starting advances the state; READY in any other
						// state has no effect.
						lifecycleState.compareAndSet(Lifecycle.Starting, Lifecycle.OpenGattServer)
					}
				},
				socketMessaging.incomingMessages.asFlow().map(::handleSocketMessage)
			).collect()
		}

		socketMessaging.connect()
	}

	private fun disconnectFromSocket() {
		Logr.logInfo(TAG, "Disconnecting from socket ...")
		// Unsubscribe from status and messages from the socket
		job = null
		socketMessaging.disconnect()
	}

	/**
	 * Only logs outcomes; the lifecycle does not react to an advertising failure.
	 */
	private val advertiseCallback = object : AdvertiseCallback() {

		override fun onStartFailure(errorCode: Int) {
			Logr.logError(TAG, "Error starting GATT advertiser: $errorCode")
		}

		override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
			Logr.logInfo(TAG, "Started GATT advertiser: $settingsInEffect")
		}

	}

	private val gattServerCallback = object : BluetoothGattServerCallback() {

		// Reads are answered only while running; in other states no response is sent at all.
		// Appliance characteristics return their stored values, and device-information
		// characteristics return fixed strings.
		override fun onCharacteristicReadRequest(device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic) {
			val server = gattServer?.takeIf { lifecycleState.isLifecycleRunning() } ?: return
			var responseStatus = BluetoothGatt.GATT_SUCCESS
			val value: ByteArray = when (characteristic.uuid) {
				ApplianceService.Status.uuid -> readApplianceCharacteristic(server, ApplianceService.Status.uuid)
				ApplianceService.Response.uuid -> readApplianceCharacteristic(server, ApplianceService.Response.uuid)
				ApplianceService.Notification.uuid -> readApplianceCharacteristic(server, ApplianceService.Notification.uuid)
				DeviceInformationService.ModelNumber.uuid -> applianceModelNumber.toByteArray()
				DeviceInformationService.SerialNumber.uuid -> localApplianceSerialNumber.toByteArray()
				DeviceInformationService.SoftwareRevision.uuid -> versionName.toByteArray()
				DeviceInformationService.ManufacturerName.uuid -> "Acme".toByteArray()
				else -> {
					Logr.logError(TAG, "Unsupported characteristic read: ${characteristic.uuid}")
					// An unsupported characteristic gets GATT_FAILURE with an empty value.
					responseStatus = BluetoothGatt.GATT_FAILURE
					byteArrayOf()
				}
			}
			Logr.logVerbose(
				TAG,
				"CharacteristicReadRequest: ($device, $requestId, $responseStatus, ${characteristic.uuid}, ${value.size} ${value.toList()})"
			)
			// Returns the tail of the value from the requested offset: a 30-byte value read at
			// offset 22 returns 8 bytes, and an offset past the end returns none.
			server.sendResponse(device, requestId, responseStatus, offset, value.drop(offset).toByteArray())
		}

		// Only the Command characteristic forwards data. Session writes succeed without
		// forwarding, and any other characteristic gets GATT_FAILURE.
		override fun onCharacteristicWriteRequest(
			device: BluetoothDevice,
			requestId: Int,
			characteristic: BluetoothGattCharacteristic,
			preparedWrite: Boolean,
			responseNeeded: Boolean,
			offset: Int,
			value: ByteArray,
		) {
			val server = gattServer?.takeIf { lifecycleState.isLifecycleRunning() } ?: return
			var responseStatus = BluetoothGatt.GATT_SUCCESS
			val messageType: UnixSocketMessageType.Command? = when (characteristic.uuid) {
				ApplianceService.Command.uuid -> UnixSocketMessageType.Command
				ApplianceService.Session.uuid -> null
				else -> {
					Logr.logError(TAG, "Unsupported characteristic write: ${characteristic.uuid}")
					responseStatus = BluetoothGatt.GATT_FAILURE
					null
				}
			}
			Logr.logVerbose(
				TAG,
				"CharacteristicWriteRequest: ($device, $requestId, $responseStatus, ${characteristic.uuid}, ${value.size} ${value.toList()})"
			)
			if (responseNeeded) {
				// The response is sent before forwarding, whatever the socket send does later.
				server.sendResponse(device, requestId, responseStatus, BluetoothGatt.GATT_SUCCESS, null)
			}
			if (messageType != null) {
				val message = OutgoingUnixSocketMessage(messageType, value)
				// The send runs in a coroutine, so the callback returns without waiting for the
				// socket.
				coroutineScope.launch {
					socketMessaging.send(message)
				}
			}
		}

		override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
			// Devices already discovered as wireless probes are left out of client tracking and
			// subscription cleanup.
			val isProbeDevice = wirelessProbeProxy.isDiscovered(device.address)
			when (newState) {
				BluetoothGatt.STATE_CONNECTED -> {
					if (isProbeDevice) {
						Logr.logDebug(TAG, "Wireless probe connected: ${device.address}")
					} else {
						Logr.logInfo(TAG, "BLE device connected")
						connectedDevices.add(device)
					}
				}

				BluetoothGatt.STATE_DISCONNECTED -> {
					if (isProbeDevice) {
						Logr.logDebug(TAG, "Wireless probe disconnected: ${device.address}")
					} else {
						Logr.logInfo(TAG, "BLE device disconnected")
						connectedDevices.remove(device)
						// A disconnected client is removed from every subscriber set, so no
						// further notification is queued for it.
						for ((key, value) in characteristicSubscribers) {
							if (device in value) {
								characteristicSubscribers[key] = value - device
							}
						}
					}
				}

				else -> Logr.logError(TAG, "Unexpected connection state: $newState")
			}
			// Restart the advertisement so its connectable flag follows the connected devices
			lifecycleState.compareAndSet(Lifecycle.Started, Lifecycle.RestartingAdvertisement)
		}

		// Passes the delivery status of each notification to the worker; the status is ignored
		// when the server is not running.
		override fun onNotificationSent(device: BluetoothDevice, status: Int) {
			val worker = gattWorker?.takeIf { lifecycleState.isLifecycleRunning() } ?: return
			worker.enqueueResult(AndroidGattServerResult.Notify(device, status))
		}

		// Handles only the client configuration descriptor. Enabling notifications adds the device
		// to the characteristic's subscribers, disabling removes it, and any other value or
		// descriptor gets GATT_FAILURE.
		override fun onDescriptorWriteRequest(
			device: BluetoothDevice,
			requestId: Int,
			descriptor: BluetoothGattDescriptor,
			preparedWrite: Boolean,
			responseNeeded: Boolean,
			offset: Int,
			value: ByteArray,
		) {
			val server = gattServer?.takeIf { lifecycleState.isLifecycleRunning() } ?: return
			val characteristic = descriptor.characteristic
			val responseStatus: Int
			if (descriptor.uuid == UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) {
				if (value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
					// Subscribe
					characteristicSubscribers[characteristic] = characteristicSubscribers[characteristic].orEmpty() + device
					responseStatus = BluetoothGatt.GATT_SUCCESS
					Logr.logVerbose(TAG, "DescriptorWriteRequest: ($device, $requestId, ${characteristic.uuid}, subscribed)")
				} else if (value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
					// Unsubscribe
					characteristicSubscribers[characteristic] = characteristicSubscribers[characteristic].orEmpty() - device
					responseStatus = BluetoothGatt.GATT_SUCCESS
					Logr.logVerbose(TAG, "DescriptorWriteRequest: ($device, $requestId, ${characteristic.uuid}, unsubscribed)")
				} else {
					// Unsupported
					Logr.logError(TAG, "Unsupported client config descriptor value: ${value.size} ${value.toList()}")
					responseStatus = BluetoothGatt.GATT_FAILURE
				}
			} else {
				Logr.logError(TAG, "Unsupported descriptor write: ${descriptor.characteristic.uuid} ${descriptor.uuid}")
				responseStatus = BluetoothGatt.GATT_FAILURE
			}
			if (responseNeeded) {
				server.sendResponse(device, requestId, responseStatus, BluetoothGatt.GATT_SUCCESS, null)
			}
		}

		// A success passes the service UUID so addGattService drops it from the queue; a failure
		// passes null so the same service is retried.
		override fun onServiceAdded(status: Int, service: BluetoothGattService) {
			val addedServiceUuid = if (status == BluetoothGatt.GATT_SUCCESS) {
				Logr.logInfo(TAG, "Successfully added GATT service: ${service.uuid}")
				service.uuid
			} else {
				Logr.logWarn(TAG, "Failed to add GATT service (status = $status): ${service.uuid}")
				null
			}
			// Applies only while in AddingService, so a callback arriving in any other state
			// leaves the state untouched.
			lifecycleState.compareAndSet(Lifecycle.AddingService, Lifecycle.AddNextService(addedServiceUuid))
		}

	}

	/**
	 * A single collector runs the work for each state in turn, so a handler that suspends, such as
	 * startAdvertising awaiting the SKU, delays the handling of later states.
	 */
	init {
		coroutineScope.launch {
			lifecycleState.collect { state ->
				when (state) {
					Lifecycle.AddingService -> {
						// No-op, waiting for service added callback
					}

					is Lifecycle.AddNextService -> addGattService(state)
					Lifecycle.Starting -> subscribeToSocketMessages()
					Lifecycle.OpenGattServer -> {
						openGattServer()
						// Starts the service chain with no UUID to remove.
						lifecycleState.compareAndSet(state, Lifecycle.AddNextService(null))
					}

					Lifecycle.Started -> startAdvertising()
					// Stops the current advertisement and returns to Started, whose handler
					// advertises again with connectability set from the current client count.
					Lifecycle.RestartingAdvertisement -> {
						stopAdvertising()
						lifecycleState.compareAndSet(state, Lifecycle.Started)
					}

					// Tears down advertising, the socket subscription and the GATT server in that
					// order, then marks the state Stopped.
					Lifecycle.Stopping -> {
						stopAdvertising()
						disconnectFromSocket()
						closeGattServer()
						lifecycleState.compareAndSet(state, Lifecycle.Stopped)
					}

					Lifecycle.Stopped -> {
						// No-op, waiting for start
					}
				}
			}
		}
	}

	/*   Public API */

	fun start() {
		Logr.logInfo(TAG, "Starting ...")
		// Only a stopped server starts; calling start in any other state does nothing.
		lifecycleState.compareAndSet(Lifecycle.Stopped, Lifecycle.Starting)
	}

	internal companion object {
		const val TAG = "BleGattServer"
	}

}

/**
 * True only in Started and RestartingAdvertisement, the states in which the server and its
 * services are in place and the worker has been created; callbacks and socket messages are ignored
 * in every other state.
 */
private fun StateFlow<Lifecycle>.isLifecycleRunning() = when (value) {
	Lifecycle.Stopped,
	Lifecycle.Starting,
	Lifecycle.OpenGattServer,
	is Lifecycle.AddNextService,
	Lifecycle.AddingService,
	Lifecycle.Stopping,
	-> false

	Lifecycle.Started,
	Lifecycle.RestartingAdvertisement,
	-> true
}
