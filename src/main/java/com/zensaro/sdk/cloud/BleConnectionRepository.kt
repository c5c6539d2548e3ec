/*
 * Keeps one BleAppliance per address and turns Messaging status events into a three-value
 * connection state. connect builds the BLE stack for a new address (transport, GATT interpreter,
 * messaging) and opens it when disconnected, while forgetAppliance closes and drops it. Each
 * BleAppliance watches its messaging status on the main scheduler and publishes state changes
 * through a StateFlow.
 */
package com.zensaro.sdk.cloud

import android.bluetooth.BluetoothGatt
import android.content.Context
import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.di.Ble
import com.zensaro.sdk.cloud.ble.AndroidBleTransport
import com.zensaro.sdk.cloud.ble.AndroidSaberInterpreter
import com.zensaro.sdk.cloud.ble.BleMessaging
import com.zensaro.sdk.cloud.di.SdkCoroutineScope
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.zensaro.sdk.cloud.util.Logr
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@SdkSingleton
class BleConnectionRepository(
    private val clock: Clock,
    private val context: Context,
    private val schedulerFactory: SchedulerFactory,
    @Ble private val bleStateProvider: ResourceStateProvider,
    private val bleEncryptorLocator: BleEncryptorLocator,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope
) {

    /**
     * Entries live until forgetAppliance removes them, so repeated connect calls for one address
     * share a BleAppliance.
     */
    private val appliances = mutableMapOf<String, BleAppliance>()

    fun connect(address: String): BleAppliance {
        Logr.logInfo(TAG, "[$address] Trying to establish BLE connection")
        var bleAppliance = appliances[address]

        if (bleAppliance == null) {
            // The transport receives a factory that builds the interpreter from a GATT handle and
            // worker it supplies.
            bleAppliance = BleAppliance(
                address = address,
                messaging = BleMessaging(
                    transport = AndroidBleTransport(
                        context = context,
                        macAddress = address,
                        schedulerFactory = schedulerFactory
                    ) { gatt: BluetoothGatt, worker ->
                        AndroidSaberInterpreter(
                            clock = clock,
                            bluetoothGatt = gatt,
                            queueWorker = worker,
                            bleEncryptorLocator = bleEncryptorLocator
                        )
                    },
                    resourceStateProvider = bleStateProvider,
                    sdkCoroutineScope = sdkCoroutineScope
                ),
                schedulerFactory = schedulerFactory,
                sdkCoroutineScope = sdkCoroutineScope
            )
            appliances[address] = bleAppliance
        }

        // An appliance that is CONNECTING or CONNECTED is returned as is; only a DISCONNECTED one,
        // such as after a FAILED status, is reopened.
        if (bleAppliance.connectionState == BleAppliance.ConnectionState.DISCONNECTED) {
            bleAppliance.open()
        }
        return bleAppliance
    }

    /**
     * For an unknown address this does nothing: close is skipped and remove changes nothing.
     */
    fun forgetAppliance(address: String) {
        Logr.logInfo(TAG, "[$address] Trying to forget BLE connection")
        val bleAppliance = appliances[address]
        bleAppliance?.close()
        appliances.remove(address)
    }

    class BleAppliance(
        val address: String,
        val messaging: BleMessaging,
        private val schedulerFactory: SchedulerFactory,
        private val sdkCoroutineScope: CoroutineScope
    ) {

        /**
         * Held so close can stop status callbacks; null while the appliance is not open.
         */
        private var connectionSubscription: Disposable? = null

        private val observeScheduler = schedulerFactory
        var connectionState: ConnectionState = ConnectionState.DISCONNECTED
            /**
             * Every assignment is logged, but only a real change updates the field and the flow,
             * so repeated statuses emit nothing.
             */
            private set(value) {
                Logr.logInfo(TAG, "[$address] Connection state changed $field -> $value")
                if (field != value) {
                    field = value
                    connectionStateFlow.value = value
                }
            }
        /**
         * Seeded with DISCONNECTED, since the property initializer bypasses the setter; later
         * values arrive only through the setter.
         */
        private val connectionStateFlow = MutableStateFlow(connectionState)
        val connectionStateObservable: StateFlow<ConnectionState> = connectionStateFlow

        private fun handleMessagingStatus(status: Messaging.Status) {
            Logr.logInfo(TAG, "[$address] Messaging status: " + status.toString())
            // Only READY counts as CONNECTED; ONLINE and RECONNECTING stay CONNECTING, and
            // OFFLINE, FAILED and IDLE all become DISCONNECTED.
            this.connectionState = when (status) {
                Messaging.Status.ONLINE -> ConnectionState.CONNECTING
                Messaging.Status.OFFLINE -> ConnectionState.DISCONNECTED
                Messaging.Status.READY -> ConnectionState.CONNECTED
                Messaging.Status.RECONNECTING -> ConnectionState.CONNECTING
                Messaging.Status.FAILED -> ConnectionState.DISCONNECTED
                Messaging.Status.IDLE -> ConnectionState.DISCONNECTED
            }
        }

        fun close() {
            Logr.logInfo(TAG, "[$address] Closing BLE connection")
            // Disposing before disconnect keeps statuses from the teardown out of
            // handleMessagingStatus; the state is set directly instead.
            connectionSubscription?.dispose()
            connectionSubscription = null
            messaging.disconnect()
            connectionState = ConnectionState.DISCONNECTED
        }

        fun open() {
            // Closing first keeps a second open from stacking subscriptions or connections.
            close()
            Logr.logInfo(TAG, "[$address] Opening BLE connection")
            // Subscribing before connect lets early statuses be seen; they arrive on the main
            // scheduler, so state changes from here run there.
            connectionSubscription = messaging.connectionStatusObservable
                .observeOn(observeScheduler.mainScheduler)
                    .subscribe {
                    handleMessagingStatus(it)
                }
            messaging.connect()
            // Marks the attempt as in progress until a READY status moves it to CONNECTED.
            connectionState = ConnectionState.CONNECTING
        }

        enum class ConnectionState {
            CONNECTING,
            CONNECTED,
            DISCONNECTED
        }
    }

    companion object {
        private const val TAG = "BleConnectionRepository"
    }
}
