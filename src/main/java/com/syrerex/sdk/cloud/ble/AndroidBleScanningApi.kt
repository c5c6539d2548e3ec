/*
 * Runs an Android BLE scan for advertisements that carry either of two manufacturer ids and keeps
 * a map of discovered devices keyed by address. The platform callback only pushes result batches
 * into a buffered shared flow. A coroutine started by startScanning collects them, converts each
 * into a June or Weber device, and calls the update listener with the whole set whenever an entry
 * is new or changed. initialize must succeed first to cache the scanner, startScanning attaches
 * listeners, stopScanning only detaches them, and release stops the platform scan.
 */
package com.syrerex.sdk.cloud.ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.SystemClock
import org.lighthousegames.logging.logging
import com.syrerex.ble.BleDevice
import com.syrerex.ble.DiscoveredBleDevice
import com.syrerex.ble.DiscoveredJuneBleDevice
import com.syrerex.ble.DiscoveredWeberBleDevice
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.util.ThrottledCaller
import com.syrerex.util.toHexString
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private val manufacturerData = byteArrayOf(0)
private val manufacturerDataMask = byteArrayOf(0)

internal class AndroidBleScanningApi(
    private val context: Context,
    @SdkCoroutineScope private val scope: CoroutineScope,
) : BleScanning.Api {
    // Cached by initialize and required by startScanning; cleared only when release stops an
    // active scan.
    private var scanner: BluetoothLeScanner? = null
    // Set by startScanning and nulled by stopScanning and release; results that arrive while it is
    // null still update the map but reach no listener.
    private var onUpdateDevices: ((Set<DiscoveredBleDevice>) -> Unit)? = null
    private var onReportError: ((BleScanning.Result.Error) -> Unit)? = null
    private var scanning = false // guard against double-starting the scan
    private val discoveredDevices = mutableMapOf<String /* address */, DiscoveredBleDevice>()
    // Hands batches from the platform callback to the collector coroutine; tryEmit never suspends,
    // and with 10 batches pending the oldest is dropped, so a slow collector loses stale results
    // instead of blocking the callback.
    private val scanResults = MutableSharedFlow<List<ScanResult>>(
        extraBufferCapacity = 10, // have to provide a capacity if we use a non-default onBufferOverflow
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // The same instance is passed to startScan, flushPendingScanResults and stopScan, so flush and
    // stop refer to the running scan.
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: List<ScanResult>) {
            scanResults.tryEmit(results)
        }

        // Errors reach the caller only while a listener is attached; the scanning flag stays true,
        // so a later startScanning does not restart the platform scan.
        override fun onScanFailed(errorCode: Int) {
            log.warn {
                "Android BLE scan failed with error code $errorCode"
            }

            onReportError?.invoke(
                BleScanning.Result.Error(
                message = "Android BLE scan failed with error code $errorCode",
            ))
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            scanResults.tryEmit(listOf(result))
        }
    }

    // Returns true only when the map entry was added or replaced, which the collector uses to
    // decide whether to notify; results without a device are ignored. For example, a known address
    // reported again at -60 dBm with identical data returns false, while a report at -58 dBm
    // replaces the entry and returns true.
    private fun recordScanResult(result: ScanResult): Boolean {
        val discovery = fromScanResult(result) ?: return false
        val address = discovery.bleDevice.address
        val existing = discoveredDevices[address]

        // Trigger an emission if this is a first time discovery or if
        // any of these properties have been updated:
        //  * RSSI
        //  * Connectable status
        //  * Any byte values in Manufacturer data
        if (existing == null || existing.hasChanged(discovery)) {
            discoveredDevices[address] = discovery
            return true
        }
        return false
    }

    // Gates the info-level device log on a 5000 ms throttle; other updates log at debug, and the
    // listener call is never affected by it.
    private val updateThrottle = ThrottledCaller(TimeUnit.SECONDS.toMillis(5))

    // Replacing the collecting job cancels the previous one
    private var scanJob: Job? = null
        set(value) {
            // Cancels before replacing, so assigning null in release only cancels the collector.
            field?.cancel()
            field = value
        }

    // Sends a snapshot of every known device, not only the changed ones, so a listener can replace
    // its whole list each time.
    private fun notifyDevices() {
        val devices = discoveredDevices.values.toSet()

        fun describeDevices() =
            "Updating discovered devices: ${devices.joinToString { device -> device.toLogString() }}"

        if (updateThrottle.tryAcquire()) {
            log.info {
                describeDevices()
            }
        } else {
            log.debug {
                describeDevices()
            }
        }

        onUpdateDevices?.invoke(devices)
    }

    // Clears the map first so every device seen after this call is reported as new, then swaps in
    // the listeners. When a scan is already running, the existing platform scan and collector are
    // reused and only the flush below runs.
    override fun startScanning(
        updateDevices: (Set<DiscoveredBleDevice>) -> Unit,
        reportError: (BleScanning.Result.Error) -> Unit,
    ) {
        // initialize() must have returned true first. Otherwise this throws
        // IllegalStateException.
        val scanner = scanner ?: error("Was initializeScan() called?")

        discoveredDevices.clear()
        onUpdateDevices = updateDevices
        onReportError = reportError

        if (!scanning) {
            scanning = true
            // Results emitted while no collector is subscribed are dropped, because the flow has
            // no replay.
            scanJob = scope.launch {
                scanResults.collect { scanResults ->
                    var changed = false
                    scanResults.forEach { scanResult ->
                        if (recordScanResult(scanResult)) {
                            changed = true
                        }
                    }
                    if (changed) {
                        notifyDevices()
                    }
                }
            }

            // Each filter matches one manufacturer id; a result matching either filter is
            // reported, and default scan settings are used.
            scanner.startScan(
                listOf(
                    // a zero mask matches any manufacturer data for the given id
                    ScanFilter.Builder().setManufacturerData(
                        0x07C5,
                        manufacturerData,
                        manufacturerDataMask,
                    ).build(),
                    ScanFilter.Builder().setManufacturerData(
                        0x0DF2,
                        manufacturerData,
                        manufacturerDataMask,
                    ).build()
                ),
                ScanSettings.Builder().build(),
                scanCallback,
            )
        }
        // Deliver any pending batched scan results immediately
        scanner.flushPendingScanResults(scanCallback)
    }

    // Only detaches the listeners; the platform scan and collector keep running, and the map keeps
    // filling, until release.
    override fun stopScanning() {
        onUpdateDevices = null
        onReportError = null
    }

    // Does nothing more once a scanner is cached. Returns false without caching anything when the
    // Bluetooth service, its adapter or the LE scanner is unavailable.
    override fun initialize(): Boolean {
        var localScanner = scanner
        if (localScanner == null) {
            val bluetoothManager = context.getSystemService(
                Context.BLUETOOTH_SERVICE,
            ) as? BluetoothManager ?: return false

            val bluetoothAdapter = bluetoothManager.adapter ?: return false

            localScanner = bluetoothAdapter.bluetoothLeScanner ?: return false
            scanner = localScanner
        }

        return true
    }

    // Detaches the listeners in every case; when no scan is running, the cached scanner is kept.
    override fun release() {
        onUpdateDevices = null
        onReportError = null
        // State is reset only after stopScan succeeds. If it throws, scanning stays true, and a
        // later startScanning reuses the running scan.
        if (scanning) {
            try {
                scanner?.stopScan(scanCallback)
                scanning = false
                scanner = null
                scanJob = null
            } catch (error: IllegalStateException) {
                // Stopping the scan can throw; keep the scanner and only log instead of crashing.
                log.warn {
                    "Unable to detach BLE scan callback. Keeping scanner for future use."
                }
            }
        }
    }

    companion object {
        private val log = logging("ApplianceBleScanningApi")

        /**
         * lastUpdateTime and the display name are not compared, so a repeat that differs only in
         * those leaves the stored entry, with its older timestamp, in place.
         */
        private fun DiscoveredBleDevice.hasChanged(other: DiscoveredBleDevice): Boolean =
            rssi != other.rssi || isConnectable != other.isConnectable ||
                    !manufacturerData.contentEquals(other.manufacturerData)

        /**
         * Returns null only when the result has no device. Data under 0x0DF2 wins and yields a
         * Weber device; otherwise a June device is built, with empty manufacturer data if 0x07C5
         * is also absent, after an error is logged.
         */
        private fun fromScanResult(scanResult: ScanResult): DiscoveredBleDevice? {
            val device = scanResult.device ?: return null
            val junePrefix = scanResult.scanRecord?.manufacturerSpecificData?.get(0x07C5)
            val gammaPrefix = scanResult.scanRecord?.manufacturerSpecificData?.get(0x0DF2)

            if (junePrefix == null && gammaPrefix == null) {
                log.error { "Manufacturer data is null in scan record: ${scanResult.scanRecord}" }
            }

            if (gammaPrefix != null) {
                return DiscoveredWeberBleDevice(
                    bleDevice = BleDevice(
                        address = device.address,
                        displayName = device.name ?: "unknown",
                    ),
                    isConnectable = scanResult.isConnectable,
                    manufacturerData = gammaPrefix,
                    rssi = scanResult.rssi,
                    lastUpdateTime = SystemClock.uptimeMillis(),
                )
            } else {
                return DiscoveredJuneBleDevice(
                    bleDevice = BleDevice(
                        address = device.address,
                        displayName = device.name ?: "unknown",
                    ),
                    isConnectable = scanResult.isConnectable,
                    manufacturerData = junePrefix ?: byteArrayOf(),
                    rssi = scanResult.rssi,
                    lastUpdateTime = SystemClock.uptimeMillis(),
                )
            }
        }
    }
}

private fun DiscoveredBleDevice.toLogString(): String =
    "${bleDevice.address} -> ${bleDevice.displayName} (0x${manufacturerData.toHexString()}) (connectable=$isConnectable) ($rssi dBm)"
