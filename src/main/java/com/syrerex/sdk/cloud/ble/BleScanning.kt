/*
 * Scans for BLE devices only while someone collects the results flow. A watcher on the flow's
 * subscriber count calls startScan when the first collector appears and stop when the last one
 * leaves. A started scan follows BLE availability, telling the Api to start or stop scanning. The
 * Api's callbacks then write device lists or an error state into the flow.
 */
package com.syrerex.sdk.cloud.ble

import org.lighthousegames.logging.logging
import com.syrerex.ble.BleScanner
import com.syrerex.ble.DiscoveredBleDevice
import com.syrerex.connectivity.ResourceStateProvider
import com.syrerex.connectivity.di.Ble
import com.syrerex.connectivity.isAvailable
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class BleScanning(
    @param:Ble private val bleStateProvider: ResourceStateProvider,
    private val api: Api,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope,
) : BleScanner {

    companion object {
        private val log = logging("BleScanning")
    }

    /**
     * Starts as NeverScanned, and its subscriber count is what turns scanning on and off.
     */
    private val stateFlow = MutableStateFlow<BleScanner.Result>(BleScanner.Result.NeverScanned)
    override fun results(): StateFlow<BleScanner.Result> = stateFlow
    private var scanJob: Job? = null
        set(value) {
            // Replacing the scan job cancels the previous one
            field?.cancel()
            field = value
        }
    /**
     * Set by the first startScan and cleared by stop or a failed initialize, so a repeated start
     * returns true without launching a second job.
     */
    private val started = AtomicBoolean(false)

    interface Api {
        fun initialize(): Boolean
        fun startScanning(updateDevices: (Set<DiscoveredBleDevice>) -> Unit, reportError: (Result.Error) -> Unit)
        fun stopScanning()
        fun release()
    }

    // Scan while anyone observes the results, stop when nobody does
    private val scanLifecycleJob: Job = sdkCoroutineScope.launch {
        // Only changes between zero and some subscribers get through distinctUntilChanged, so
        // going from 1 to 2 collectors (true to true) does nothing.
        stateFlow.subscriptionCount.map { it > 0 }
            .distinctUntilChanged()
            .collect {
                if (it) startScan()
                else stop()
            }
    }

    private fun reportError(error: Result.Error) {
        log.error { "Error: $error" }
        // Only the Error state reaches observers, and it replaces any earlier device list; the
        // details go only to the log.
        stateFlow.value = BleScanner.Result.Error
    }

    private fun updateDevices(devices: Set<DiscoveredBleDevice>) {
        // Updates that arrive while BLE is unavailable are dropped, so observers keep the last
        // result.
        if (bleStateProvider.isAvailable()) {
            stateFlow.value = BleScanner.Result.Success(devices = devices.toList())
        }
    }

    @Synchronized
    fun startScan(): Boolean {
        if (started.getAndSet(true)) {
            log.warn { "Already started BLE scanning, not starting another" }
            return true
        }
        if (!api.initialize()) {
            log.error { "Failed to initialize BLE for scanning" }
            // The flag is cleared so a later subscription can try again.
            started.set(false)
            return false
        } else {
            log.info { "Started BLE scanning" }
        }
        scanJob = sdkCoroutineScope.launch {
            // Follow the BLE enabled state: scan while enabled, stop while disabled
            bleStateProvider.observeAvailable().collect {
                log.debug { "BLE Enabled State: $it" }
                when (it) {
                    true -> api.startScanning(::updateDevices, ::reportError)
                    false -> api.stopScanning()
                }
            }
        }
        return true
    }

    @Synchronized
    fun stop() {
        // Through the setter, assigning null cancels the availability job before the Api is
        // released.
        scanJob = null
        api.release()
        started.set(false)
        log.info { "Stopped BLE scanning" }
    }

    data class Result(
        val devices: Set<DiscoveredBleDevice>? = null,
        val error: Error? = null,
    ) {
        data class Error(
            val type: Type = Type.GENERAL,
            val message: String? = null,
        ) {
            enum class Type {
                GENERAL
            }
        }
    }
}
