/*
 * Runs BLE discovery through a pluggable Api and publishes the latest device set or error as a
 * single StateFlow value. startScan launches a child coroutine that follows the adapter's
 * availability flow. It starts discovery when BLE turns on and notifies the Api when it turns off,
 * and the discovery callbacks write into the shared state. scanResults starts the scan, maps each
 * state to a BleScanner result, and stops the scan when collection ends.
 */
package com.zensaro.sdk.cloud.ble

import com.zensaro.ble.BleScanner
import com.zensaro.ble.DiscoveredBleDevice
import com.zensaro.connectivity.ResourceStateProvider
import com.zensaro.connectivity.di.Ble
import com.zensaro.connectivity.isAvailable
import com.zensaro.sdk.cloud.di.SdkCoroutineScope
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.childScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class BleScanning(
    @Ble private val bleStateProvider: ResourceStateProvider,
    internal val api: Api,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope
) : BleScanner {

    companion object {}

    interface Api {
        fun isAvailable(): Boolean
        fun startDiscovery(
            onDevices: (Set<DiscoveredBleDevice>) -> Unit,
            onError: (Result.Error) -> Unit
        )
        fun onBleDisabled()
        fun stop()
    }

    /**
     * Non-null while a scan is running; it is only read and written inside the synchronized
     * startScan and stopScan.
     */
    private var scanJob = null as CoroutineScope?

    private val resultsState: MutableStateFlow<Result> = MutableStateFlow(Result())

    data class Result(
        val devices: Set<DiscoveredBleDevice>? = null,
        val error: Error? = null,
    ) {
        data class Error(val type: Type = Type.GENERAL, val message: String? = null) {
            enum class Type { GENERAL }
        }
    }

    val results: StateFlow<Result>
        get() = resultsState

    /**
     * Device sets that arrive while BLE availability reports false are dropped; each accepted set
     * replaces the previous result and clears any error.
     */
    internal fun updateDevices(devices: Set<DiscoveredBleDevice>) {
        if (bleStateProvider.isAvailable()) {
            resultsState.value = Result(devices = devices)
        }
    }

    @Synchronized
    fun startScan(): Boolean {
        Logr.logDebug("BleScanning", "Started Ble scanning")
        // A second call while a scan is running starts nothing new and still reports success.
        if (scanJob != null) return true
        if (!api.isAvailable()) return false
        // stopScan cancels this scope, which ends the availability collection.
        scanJob = sdkCoroutineScope.childScope().apply {
            launch(Dispatchers.Default) {
                // Start or stop discovery whenever the BLE adapter is switched on or off
                bleStateProvider.availability.collect { isBleEnabled ->
                    Logr.logDebug("BleScanning", "BLE Enabled State: $isBleEnabled")

                    when {
                        isBleEnabled -> api.startDiscovery(::updateDevices, ::reportError)

                        !isBleEnabled -> api.onBleDisabled()
                    }
                }
            }
        }
        return true
    }

    @Synchronized
    fun stopScan() {
        Logr.logDebug("BleScanning", "Stopped Ble scanning: ${scanJob}")
        scanJob?.cancel()
        scanJob = null
        api.stop()
    }

    /**
     * An error replaces the device list, so subscribers see devices as null until the next
     * accepted update.
     */
    internal fun reportError(error: Result.Error) {
        resultsState.value = Result(error = error)
    }

    override fun scanResults(): Flow<BleScanner.Result> = flow {
        try {
            if (!startScan()) {
                emit(BleScanner.Result.Error)
            } else {
                // Because results is a StateFlow, a new collector first gets the current value,
                // and rapid updates may be merged into the latest one.
                results.collect { result ->
                    val scanResult = when {
                        result.error != null -> BleScanner.Result.Error
                        else -> BleScanner.Result.Success(result.devices.orEmpty().toList())
                    }
                    emit(scanResult)
                }
            }
        } finally {
            // This runs when the collector completes, fails or is cancelled, so the scan always
            // ends when collection stops.
            stopScan()
        }
    }
}
