/*
 * Scans for BLE devices that match one manufacturer ID through the platform LE scanner, and
 * reports the set it has gathered to a callback the caller supplies. isAvailable finds and caches
 * the scanner, and startDiscovery needs that cached scanner or it throws. Platform scan results go
 * to handleScanResult. It keeps named devices in a map keyed by address and calls updateDevices
 * when a device is new or its RSSI changes. updateDevices sends at most one report every two
 * seconds. stop and onBleDisabled drop the callbacks, and stop also ends the scan and clears the
 * cached scanner.
 */
package com.zensaro.sdk.cloud.ble

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.zensaro.ble.BleDevice
import com.zensaro.ble.DiscoveredBleDevice
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.util.toHexString
import java.util.concurrent.TimeUnit

/** An [BleScanning.Api] for the Android platform. */
internal class AndroidBleScanningApi(private val context: Context) : BleScanning.Api {

  /**
   * While these are null, results are still recorded in discoveredDevices but nothing is reported.
   */
  private var updateDevicesCallback: ((Set<DiscoveredBleDevice>) -> Unit)? = null
  private var errorCallback: ((BleScanning.Result.Error) -> Unit)? = null
  private var scanner: BluetoothLeScanner? = null

  override fun isAvailable(): Boolean {
    if (scanner == null) {
      val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
      val adapter = manager?.adapter
      adapter?.bluetoothLeScanner?.let {
        scanner = it
      }
    }
    return scanner != null
  }

  override fun startDiscovery(
      updateDevices: (Set<DiscoveredBleDevice>) -> Unit,
      reportError: (BleScanning.Result.Error) -> Unit
  ) {
    // The scanner is only set by isAvailable, so that must have returned true first.
    val bleScanner = scanner ?: error("Was initializeScan() called?")

    // Each discovery starts from an empty map, so devices seen before are reported again as new.
    discoveredDevices.clear()

    updateDevicesCallback = updateDevices
    errorCallback = reportError

    // A repeat call while scanning only swaps the callbacks, and no second scan is started.
    if (!isScanning) {
      isScanning = true
      val scanFilters = listOf(
          ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, manufacturerData, manufacturerMask).build()
      )

      bleScanner.startScan(scanFilters, ScanSettings.Builder().build(), mAndroidScanCallback)
    }

    // Delivers any batched results right away through the same callback object that started the
    // scan.
    bleScanner.flushPendingScanResults(mAndroidScanCallback)
  }

  /**
   * Unlike stop, this leaves the scan state and cached scanner as they are.
   */
  override fun onBleDisabled() {
    updateDevicesCallback = null
    errorCallback = null
  }

  override fun stop() {
    updateDevicesCallback = null
    errorCallback = null

    // If stopScan throws, isScanning and scanner keep their values, so a later stop tries again.
    if (isScanning) {
      try {
        scanner?.stopScan(mAndroidScanCallback)
        isScanning = false
        scanner = null
      } catch (e: IllegalStateException) {
        Logr.logWarn("AndroidBleScanningApi", "Unable to detach BLE scan callback. Keeping scanner for future use.")
      }
    }
  }

  private fun handleScanResult(result: ScanResult) {
    val device = result.device

    // Results without a device name are ignored entirely.
    if (device?.name != null) {
      val discoveredDevice = discoveredDevices[device.address]

      if (discoveredDevice == null) {
        val bleDevice = BleDevice(address = device.address, name = device.name)
        // A missing manufacturer entry is logged and stored as an empty byte array.
        val manufacturerData = result.scanRecord?.manufacturerSpecificData?.get(MANUFACTURER_ID)

        if (manufacturerData == null) {
          Logr.logError("AndroidBleScanningApi", "Manufacturer data is null in scan record: ${result.scanRecord}")
        }

        discoveredDevices[device.address] =
            DiscoveredBleDevice(
                bleDevice = bleDevice,
                manufacturerData = manufacturerData ?: byteArrayOf(),
                rssi = result.rssi
            )
        updateDevices()
      } else if (discoveredDevice.rssi != result.rssi) {
        discoveredDevice.rssi = result.rssi
        updateDevices()
      }
    }
  }

  // Reports the discovered devices at most once per update threshold
  private fun updateDevices() {
    val currentElapsedTime = android.os.SystemClock.uptimeMillis()
    // Example: if the last report was at 10,000 ms, a result at 11,500 ms (a 1,500 ms gap) is
    // skipped, and one at 12,001 ms is reported. A skipped change is not sent later unless another
    // result arrives. The timestamp moves forward even when no callback is set.
    if (currentElapsedTime - lastUpdateElapsedTimeMillis > updateThresholdMillis) {
      updateDevicesCallback?.let {
        val devices = discoveredDevices.values.toSet()
        Logr.logInfo("AndroidBleScanningApi", "Updating discovered devices: ${devices.joinToString(transform = ::describeDevice)}")
        it(devices)
      }
      lastUpdateElapsedTimeMillis = currentElapsedTime
    }
  }

  /**
   * The same instance must be passed to startScan, flushPendingScanResults and stopScan, because
   * the platform identifies the scan by it.
   */
  private val mAndroidScanCallback =
      object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
          handleScanResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
          results.forEach(::handleScanResult)
        }

        override fun onScanFailed(errorCode: Int) {
          val error = "Android BLE scan failed with error code $errorCode"
          Logr.logWarn("AndroidBleScanningApi", error)
          errorCallback?.invoke(BleScanning.Result.Error(message = error))
        }
      }

  private var isScanning = false

  private val discoveredDevices = mutableMapOf<String, DiscoveredBleDevice>()

  private val updateThresholdMillis = TimeUnit.SECONDS.toMillis(2)
  /**
   * Set at construction, so no report can go out until more than two seconds after this object is
   * created.
   */
  private var lastUpdateElapsedTimeMillis = android.os.SystemClock.uptimeMillis()
}

/**
 * Used both in the scan filter and to read manufacturer-specific data from scan records.
 */
private const val MANUFACTURER_ID = 0x07C5

private val manufacturerData = byteArrayOf(0x00)
private val manufacturerMask = byteArrayOf(0x00)

/**
 * Formats one device for the info log as address, display name, hex manufacturer data and RSSI.
 */
private fun describeDevice(device: DiscoveredBleDevice): String =
    device.let {
      "${it.bleDevice.address} -> ${it.bleDevice.displayName} (0x${
    it.manufacturerData.toHexString()
}) (${it.rssi} dBm)"
    }
