/*
 * Keeps one BLE appliance connection per device address and builds each one on first use from a
 * messaging layer, an Android transport and a GATT interpreter factory. The connect variants
 * differ only in the transport's portable flag and the interpreter factory they pass. Each variant
 * reuses a cached appliance and opens it only when it is disconnected. Each appliance follows its
 * messaging status stream and maps those statuses onto a three-value connection state, exposed as
 * a StateFlow. Calling forget closes an appliance and drops it from the cache, so the next connect
 * call builds a new one.
 */
package com.syrerex.sdk.cloud

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Ble
import com.syrerex.sdk.cloud.ble.AndroidBleTransport
import com.syrerex.sdk.cloud.ble.AndroidGattWorker
import com.syrerex.sdk.cloud.ble.AndroidSaberInterpreter
import com.syrerex.sdk.cloud.ble.BleMessaging
import com.syrerex.sdk.cloud.ble.GattInterpreter
import com.syrerex.sdk.cloud.ble.SiLabsApplianceInterpreter
import com.syrerex.sdk.cloud.ble.SiLabsInterpreterImpl
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.util.Logr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@SdkSingleton
internal class BleConnectionRepository(
    private val clock: Clock,
    private val context: Context,
    private val schedulerFactory: SchedulerFactory,
    @Ble private val bleStateProvider: ResourceStateProvider,
    private val bleEncryptorLocator: BleEncryptorLocator,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope,
) {

    /**
     * Cache keyed by address. The first connect variant used for an address fixes that appliance's
     * transport and interpreter, and later calls with another variant reuse the cached one
     * unchanged.
     */
    private val appliances = mutableMapOf<String, BleAppliance>()

    fun connect(address: String): BleAppliance {
        Logr.logInfo(
            TAG,
            "[$address] Trying to establish BLE connection"
        )
        // Builds and caches an appliance only when none exists for this address, using the
        // non-portable transport and the Saber interpreter factory.
        val appliance = appliances[address] ?: run {
            BleAppliance(
                address = address,
                messaging = BleMessaging(
                    transport = AndroidBleTransport(
                        context = context,
                        address = address,
                        portable = false,
                        coroutineScope = sdkCoroutineScope,
                        schedulerFactory = schedulerFactory,
                        createGattInterpreter = ::createSaberInterpreter
                    ),
                    bluetoothStateProvider = bleStateProvider,
                    coroutineScope = sdkCoroutineScope,
                ),
                schedulerFactory = schedulerFactory,
                sdkCoroutineScope = sdkCoroutineScope,
            ).also {
                appliances[address] = it
            }
        }
        // An appliance that is CONNECTING or CONNECTED is returned untouched, so repeated calls do
        // not restart a link that is already in progress.
        if (appliance.state == BleAppliance.ConnectionState.DISCONNECTED) {
            appliance.open()
        }
        return appliance
    }

    /**
     * Same flow as connect, but the transport is built with portable = true and the SiLabs
     * interpreter, which receives no encryptor locator.
     */
    fun connectAlternate(address: String): BleAppliance {
        Logr.logInfo(
            TAG,
            "[$address] Trying to establish BLE connection"
        )
        val appliance = appliances[address] ?: run {
            BleAppliance(
                address = address,
                messaging = BleMessaging(
                    transport = AndroidBleTransport(
                        context = context,
                        address = address,
                        portable = true,
                        coroutineScope = sdkCoroutineScope,
                        schedulerFactory = schedulerFactory,
                        createGattInterpreter = ::createSiLabsInterpreter
                    ),
                    bluetoothStateProvider = bleStateProvider,
                    coroutineScope = sdkCoroutineScope,
                ),
                schedulerFactory = schedulerFactory,
                sdkCoroutineScope = sdkCoroutineScope
            ).also {
                appliances[address] = it
            }
        }
        if (appliance.state == BleAppliance.ConnectionState.DISCONNECTED) {
            appliance.open()
        }
        return appliance
    }

    /**
     * Same flow as connect, with a non-portable transport and the SiLabs appliance interpreter,
     * which does receive the encryptor locator.
     */
    fun connectSiLabs(address: String): BleAppliance {
        Logr.logInfo(
            TAG,
            "[$address] Trying to establish BLE connection to SiLabs Appliance"
        )
        val appliance = appliances[address] ?: run {
            BleAppliance(
                address = address,
                messaging = BleMessaging(
                    transport = AndroidBleTransport(
                        context = context,
                        address = address,
                        portable = false,
                        coroutineScope = sdkCoroutineScope,
                        schedulerFactory = schedulerFactory,
                        createGattInterpreter = ::createApplianceInterpreter
                    ),
                    bluetoothStateProvider = bleStateProvider,
                    coroutineScope = sdkCoroutineScope,
                ),
                schedulerFactory = schedulerFactory,
                sdkCoroutineScope = sdkCoroutineScope
            ).also {
                appliances[address] = it
            }
        }
        Logr.logInfo(
            TAG,
            "[$address] Start connection flow to SiLabs Bluetooth appliance"
        )
        if (appliance.state == BleAppliance.ConnectionState.DISCONNECTED) {
            appliance.open()
        }
        return appliance
    }

    /**
     * Closes the appliance before removing it, so its status collector is cancelled and messaging
     * is disconnected. An unknown address only logs.
     */
    fun forget(address: String) {
        Logr.logInfo(
            TAG,
            "[$address] Trying to forget BLE connection"
        )
        appliances[address]?.close()
        appliances.remove(address)
    }

    /**
     * Passed to the transport as a function reference, and it is called with the gatt and worker
     * that the transport supplies. This is the only factory here that builds the Saber
     * interpreter.
     */
    private fun createSaberInterpreter(
        gatt: BluetoothGatt,
        gattWorker: AndroidGattWorker
    ): GattInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor> = AndroidSaberInterpreter(clock, gatt, gattWorker, bleEncryptorLocator)

    private fun createSiLabsInterpreter(
        gatt: BluetoothGatt,
        gattWorker: AndroidGattWorker
    ): GattInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor> = SiLabsInterpreterImpl(clock, gatt, gattWorker)

    private fun createApplianceInterpreter(
        gatt: BluetoothGatt,
        gattWorker: AndroidGattWorker
    ): GattInterpreter<BluetoothGattService, BluetoothGattCharacteristic, BluetoothGattDescriptor> = SiLabsApplianceInterpreter(clock, gatt, gattWorker, bleEncryptorLocator)

    /**
     * One appliance's link. A single collector coroutine turns messaging statuses into
     * ConnectionState, and open and close replace that collector.
     */
    class BleAppliance(
        val address: String,
        val messaging: BleMessaging,
        private val schedulerFactory: SchedulerFactory,
        private val sdkCoroutineScope: CoroutineScope,
    ) {

        // A read-only view of mutableState, assigned in init. The init block must stay below
        // mutableState's declaration, because initializers run in source order.
        val stateFlow: StateFlow<ConnectionState>
        val state: ConnectionState
            get() = mutableState.value

        // The status-collecting coroutine of the current open, or null after close.
        private var job: Job? = null

        private val mutableState = MutableStateFlow(ConnectionState.DISCONNECTED)

        /**
         * The state of the BLE link to one appliance.
         */
        enum class ConnectionState {
            CONNECTING,
            CONNECTED,
            DISCONNECTED,
        }

        init {
            stateFlow = mutableState
        }

        private fun onMessagingStatus(status: Messaging.Status) {
            Logr.logInfo(
                TAG,
                "[$address] Messaging status: $status"
            )
            updateState(status.toAppliance())
        }

        // Folds six messaging statuses into three states. For example, ONLINE and RECONNECTING
        // both become CONNECTING, only READY becomes CONNECTED, and OFFLINE, FAILED and IDLE
        // become DISCONNECTED.
        private fun Messaging.Status.toAppliance(): ConnectionState = when (this) {
            Messaging.Status.ONLINE -> ConnectionState.CONNECTING
            Messaging.Status.OFFLINE -> ConnectionState.DISCONNECTED
            Messaging.Status.READY -> ConnectionState.CONNECTED
            Messaging.Status.RECONNECTING -> ConnectionState.CONNECTING
            Messaging.Status.FAILED -> ConnectionState.DISCONNECTED
            Messaging.Status.IDLE -> ConnectionState.DISCONNECTED
        }

        // Cancels the previous collector before storing the new one, so at most one collector is
        // tracked at a time.
        private fun replaceJob(newJob: Job?) {
            job?.cancel()
            job = newJob
        }

        // Logs every call, including ones with no change, but writes the flow only when the value
        // differs.
        private fun updateState(newState: ConnectionState) {
            Logr.logInfo(
                TAG,
                "[$address] Connection state changed $state -> $newState"
            )
            if (state != newState) {
                mutableState.value = newState
            }
        }

        // Cancels the collector before disconnecting, so statuses caused by the disconnect are not
        // routed into the state. DISCONNECTED is then set directly.
        fun close() {
            Logr.logInfo(
                TAG,
                "[$address] Closing BLE connection"
            )
            replaceJob(null)
            messaging.disconnect()
            updateState(ConnectionState.DISCONNECTED)
        }

        // Always tears down first, so opening an appliance that is already open restarts it
        // instead of stacking a second collector.
        fun open() {
            close()
            Logr.logInfo(
                TAG,
                "[$address] Opening BLE connection"
            )
            // The collector is launched before connect is requested, so the statuses produced by
            // connecting have a subscriber.
            replaceJob(
                newJob = sdkCoroutineScope.launch {
                    messaging.connectionStatusFlow.collect { status ->
                        onMessagingStatus(status = status)
                    }
                }
            )
            messaging.connect()
            // Marks CONNECTING as soon as connect has been requested, without waiting for any
            // status from the collector.
            updateState(ConnectionState.CONNECTING)
        }

    }

    companion object {
        /**
         * Shared by the repository and the nested appliance class, so all their log lines carry
         * the same tag.
         */
        private const val TAG = "BleConnectionRepository"
    }

}
