/*
 * Turns each BLE scan result into callback calls. NeverScanned is ignored. Error reports UNKNOWN
 * and stops the controller. Success is filtered to supported models, mapped to DiscoveredAppliance
 * entries and passed to startScanResult on the main dispatcher.
 */
package com.syrerex.sdk.cloud

import com.syrerex.DiscoveredAppliance
import com.syrerex.ble.BleScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class BtlePairingControllerStartScanCollector(
    private val callback: ScanningCallback,
    private val controller: BtlePairingController
) : FlowCollector<BleScanner.Result> {
    override suspend fun emit(value: BleScanner.Result) {
        handleScanResult(value)
    }

    suspend fun handleScanResult(result: BleScanner.Result) {
        when (result) {
            BleScanner.Result.NeverScanned -> return
            BleScanner.Result.Error -> {
                callback.onError(ScanningCallback.Error.UNKNOWN)
                controller.stop()
            }
            is BleScanner.Result.Success -> {
                val discoverableDevices = mutableListOf<DiscoveredAppliance>()
                for (device in result.devices) {
                    // Devices whose manufacturer data maps to no SupportedModel are skipped
                    // entirely.
                    var model = BtlePairingController.SupportedModel.fromManufacturerData(device.manufacturerData) ?:
                        continue
                    // A name containing "SmokeFire" forces FALCON, whatever model the manufacturer
                    // data gave.
                    if (device.bleDevice.name.contains("SmokeFire"))
                        model = BtlePairingController.SupportedModel.FALCON
                    discoverableDevices.add(
                        DiscoveredAppliance(
                            id = device.bleDevice.address,
                            isPairable = device.isConnectable,
                            displayName = when {
                                // Only the "Falcon Lite" name is relabelled, and only for SPIRIT
                                // or GENESIS; for example, SPIRIT with "Falcon Lite" shows "Spirit
                                // EX/SX", while FALCON with "Falcon Lite" keeps the raw name.
                                model == BtlePairingController.SupportedModel.
                                SPIRIT && device.bleDevice.name == "Falcon Lite" -> "Spirit EX/SX"
                                model == BtlePairingController.SupportedModel.
                                GENESIS && device.bleDevice.name == "Falcon Lite" -> "Genesis II EX/SX"
                                else -> device.bleDevice.name
                            },
                            rssi = device.rssi,
                            model = model.applianceModel,
                            skuId = (model as? BtlePairingController.SupportedModel.DIGITAL_KEYCHAIN)?.getSkuId()
                        )
                    )
                }
                // Called once per Success, even when every device was filtered out and the list is
                // empty.
                withContext(Dispatchers.Main) { startScanResult(callback, discoverableDevices) }
            }
        }
    }
}
